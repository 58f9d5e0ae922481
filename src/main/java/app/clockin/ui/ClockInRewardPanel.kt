/*
 * Shows the clock-in header panel as one rounded, clickable row: the day count label, a gem icon
 * and the gem balance. Tapping anywhere on the row calls onRetry, not just tapping the icon.
 * Callers can swap the icon and the modifier; nulls fall back to the gem image and a plain
 * Modifier.
 */
package app.clockin.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.comiccraze.toonapp.R
import compose.call
import theme.ThemeColors

/** The header's panel: the days clocked in and the gem balance; a tap reloads them with onRetry. */
object ClockInRewardPanel {
    /** [icon] null shows the gem image; a null [modifier] is Modifier. */
    fun content(modifier: Modifier?, day: Int, gems: Long, icon: Painter?, onRetry: () -> Unit, composer: Composer, changed: Int, mask: Int) = composer.call {
        // Padding is applied twice. The outer 16dp is a margin outside the clipped card, and the
        // inner 16dp spaces the content inside its background. clickable sits between the two, so
        // the tap area and its ripple match the card exactly.
        Row(
            (modifier ?: Modifier).fillMaxWidth().padding(16.dp).clip(RoundedCornerShape(12.dp))
                .background(ThemeColors.color("cl_card_bg")).clickable(onClick = onRetry).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight lets the day label take all the width the icon and balance leave, which
            // pushes them to the row's end.
            Text(stringResource(R.string.clockin_days, day), Modifier.weight(1f), ThemeColors.color("cl_text_primary"))
            Image(icon ?: painterResource(R.drawable.ic_gems_funcomic), null, Modifier.size(24.dp))
            // The balance is shown as a plain number with no grouping, so 12000 shows as 12000.
            Text(gems.toString(), color = ThemeColors.color("cl_text_secondary"))
        }
    }
}
