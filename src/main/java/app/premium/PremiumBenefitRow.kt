/*
 * Renders one premium-benefit card as a centered vertical stack: a title, a fixed gem image, an
 * optional dimmed subtitle and a scrolling caption. The class only carries the three strings.
 * Content() reads them on every composition, so a caller builds an instance and calls Content()
 * from a composable context. A null subtitle drops that row entirely rather than leaving an empty
 * slot.
 */
package app.premium

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.comiccraze.toonapp.R
import theme.ThemeColors

/**
 * The values are immutable vals and this is not a data class, so showing different text needs a
 * new instance, and equality is by reference.
 */
class PremiumBenefitRow(val title: String, val subtitle: String?, val caption: String) {
    /**
     * The opt-in is required because basicMarquee, used on the caption, carries the
     * ExperimentalFoundationApi marker.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun Content() {
        // spacedBy puts 8.dp only between children that are present, so with a null subtitle the
        // four slots shrink to three and there are two gaps instead of three.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Color.Unspecified lets Text fall back to the style and LocalContentColor. There is
            // no maxLines, so a long title wraps instead of being cut.
            Text(
                title,
                color = Color.Unspecified,
                textAlign = TextAlign.Center,
                fontSize = 16.sp,
                lineHeight = 18.sp,
                minLines = 1
            )

            // The image is decorative and has no contentDescription, so accessibility services
            // skip it. It stays an 84.dp square whatever the card width.
            Image(
                painter = painterResource(id = R.drawable.ic_premium_gems),
                contentDescription = null,
                modifier = Modifier.size(84.dp)
            )

            // Subtitle (optional)
            if (subtitle != null) {
                // The subtitle inherits the surrounding content color but at 60% alpha, so it
                // follows the theme while reading as secondary.
                Text(
                    text = subtitle,
                    color = LocalContentColor.current.copy(alpha = 0.6f),
                    textAlign = TextAlign.Center,
                    fontSize = 10.sp,
                    letterSpacing = 0.sp,
                    lineHeight = 12.sp
                )
            }

            // basicMarquee measures the text without a width limit and scrolls it only when it
            // overflows the space left after 8.dp padding on each side. Int.MAX_VALUE iterations
            // keeps the scroll repeating. The -2.dp offset moves the drawing up without changing
            // the measured layout.
            Text(
                text = caption,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .offset(y = (-2).dp)
                    .basicMarquee(
                        iterations = Int.MAX_VALUE,
                    ),
                color = ThemeColors.color("cl_primary").copy(alpha = 0.8f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 14.sp,
            )
        }
    }
}
