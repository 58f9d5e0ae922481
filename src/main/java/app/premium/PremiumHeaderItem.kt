/*
 * Draws the top header of the premium list: two bold uppercase headlines in the theme's
 * button-background color, with a wide banner image beneath them. The object holds no state.
 * Content() is an extension on LazyItemScope, so it can only be called from inside a lazy list
 * item block, even though the body uses nothing from that scope.
 */
package app.premium

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.comiccraze.toonapp.R
import theme.ThemeColors

/**
 * Because Content is a member extension, callers need the object as dispatch receiver, for example
 * with(PremiumHeaderItem) { Content() } inside an item block.
 */
object PremiumHeaderItem {
    @Composable
    fun LazyItemScope.Content() {
        // fillMaxWidth takes the width the lazy list gives the item, and the banner's height below
        // is derived from that width.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Kotlin's uppercase() is locale-invariant, so the headline renders the same on every
            // device locale. The color arrives through style because the explicit color parameter
            // is left unspecified, while the explicit fontSize and weight override the style.
            Text(
                text = "join Premium".uppercase(),
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 32.sp,
                style = TextStyle.Default.copy(color = ThemeColors.color("cl_btn_bg"))
            )
            Text(
                text = "Enjoy more rights".uppercase(),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 24.sp,
                style = TextStyle.Default.copy(color = ThemeColors.color("cl_btn_bg"))
            )
            // The aspect ratio is applied before padding, so height = width / 2.5 and the 16.dp
            // top padding comes out of it. For example, a 360.dp-wide item gives a 144.dp box, and
            // the image gets 128.dp of height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2.5f)
                    .padding(top = 16.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                // FillHeight scales the picture to the available height. Its width then follows
                // its own proportions, and clip = true keeps the drawing inside the Image's layout
                // bounds.
                Image(
                    painter = painterResource(id = R.drawable.ic_premium_main_pic),
                    contentDescription = null,
                    modifier = Modifier.graphicsLayer { clip = true },
                    contentScale = ContentScale.FillHeight
                )
            }
        }
    }
}
