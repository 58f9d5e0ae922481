/*
 * Draws the clock-in calendar cells. titledDialog and day7Dialog build their own contents inside
 * the shared private Cell, which picks the background and whether taps count from the today and
 * claimed flags. Cell then lays an animated overlay over the contents. Each public method wraps
 * its body in a restart group keyed by a fixed number. When that group ends, it registers a
 * restart lambda that holds the same arguments, so Compose can redraw that one cell alone.
 * animatedVisibilityContent draws the claimed strip itself.
 */
package app.clockin.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.comiccraze.toonapp.R
import compose.call
import theme.ThemeColors
import theme.themeBrush

/** The clock-in page's day cells and their claimed mark, in the compiled form the page calls. */
object ClockInComponents {
    /** The claimed mark that covers a claimed cell. */
    fun animatedVisibilityContent(changed: Int, composer: Composer) = composer.call {
        // Half-transparent black leaves the cell beneath visible and keeps the white text
        // readable. fillMaxWidth stretches the strip across the whole cell.
        Box(Modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.5f)).padding(4.dp), Alignment.Center) {
            Text(stringResource(R.string.claimed), color = Color.White)
        }
    }

    /** A day cell: [title], the gem and "+[reward]". */
    fun titledDialog(modifier: Modifier, claimed: Boolean, today: Boolean, title: String, reward: Int, onClick: () -> Unit, composer: Composer, changed: Int) {
        // The fixed key identifies this call site, and the matching endRestartGroup below must
        // close it.
        val impl = composer.startRestartGroup(-1873614561)
        impl.call {
            Cell(modifier, claimed, today, onClick) {
                Text(title, color = ThemeColors.color("cl_text_primary"))
                Image(painterResource(R.drawable.ic_gems_funcomic), null, Modifier.size(32.dp))
                Text("+$reward", color = ThemeColors.color("cl_text_secondary"))
            }
        }
        // endRestartGroup returns null when the body read no state that could change, and then no
        // restart lambda is registered. Otherwise TitledDialogContent replays these same arguments
        // on recomposition.
        impl.endRestartGroup()?.updateScope(TitledDialogContent(modifier, claimed, today, title, reward, onClick, changed))
    }

    /** The day-7 cell with the big gem. */
    fun day7Dialog(modifier: Modifier, claimed: Boolean, today: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) {
        val impl = composer.startRestartGroup(1154723187)
        impl.call {
            Cell(modifier, claimed, today, onClick) {
                // The day is always 7 here, and the gem is drawn at 64dp, twice the 32dp of a
                // titled cell.
                Text(stringResource(R.string.clockin_day, 7), color = ThemeColors.color("cl_text_primary"))
                Image(painterResource(R.drawable.ic_gems_funcomic), null, Modifier.size(64.dp))
            }
        }
        impl.endRestartGroup()?.updateScope(Day7Content(modifier, claimed, today, onClick, changed))
    }

    /** Today's cell is highlighted and claims on a tap until it is claimed; a claimed cell shows the claimed mark. */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Cell(modifier: Modifier, claimed: Boolean, today: Boolean, onClick: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
        // The box's later children draw on top of earlier ones, so the overlay covers the
        // contents. BottomCenter pins it to the cell's bottom edge.
        Box(
            modifier.clip(RoundedCornerShape(12.dp))
                .background(themeBrush(if (today) "cl_btn_bg" else "cl_card_bg"))
                .clickable(today && !claimed, onClick = onClick),
            Alignment.BottomCenter,
        ) {
            Column(Modifier.fillMaxWidth().padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally, content = content)
            // The overlay fades in and out as claimed changes. Its content is a shared lambda
            // object cast to the scope type that AnimatedVisibility expects.
            AnimatedVisibility(claimed, content = AnimatedVisibilityLambda.ENTER as @Composable AnimatedVisibilityScope.() -> Unit)
        }
    }
}
