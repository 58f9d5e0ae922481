/*
 * Shows the membership-success confirmation: a header image overlapping the top of a rounded card
 * with a gradient border, which holds a headline, a message and a confirm button. The overlap
 * comes from offsetting the header down 32.dp and the card up 48.dp, with zIndex keeping the
 * header drawn over the card. The composable keeps no state beyond the remembered border brush.
 * Tapping confirm only calls onClick, so whatever happens next is up to the caller.
 */
package app.premium

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.comiccraze.toonapp.R
import effects.coloredShadow
import effects.gradientBrush
import theme.ThemeColors

/**
 * The function is stateless apart from the remembered border brush. Its one outward effect is
 * invoking onClick when the confirm button is tapped.
 */
@Composable
fun showSuccess(onClick: () -> Unit) {
    // The primary color is read once per composition and serves as the remember key, so the brush
    // is rebuilt only when the theme's primary color changes.
    val primaryColor = ThemeColors.color("cl_primary")
    // Border gradient: primary -> two dark purples -> primary
    val borderBrush = remember(primaryColor) {
        // The color list starts and ends with the primary color, so both ends of the border
        // gradient match.
        gradientBrush(
            listOf(primaryColor, Color(0xFF2A1950), Color(0xFF29194D), primaryColor)
        )
    }
    // Offsets shift drawing but not layout, so this Column still reserves the unshifted heights of
    // header and card. The header draws 32.dp lower and the card 48.dp higher, 80.dp of overlap in
    // total, which leaves 48.dp of empty reserved space below the card. The card's 64.dp top
    // padding keeps its texts below the overlapping header. Clipping before background and border
    // rounds the fill to the same 16.dp corners as the border.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // HEADER (overlapping)
        Image(
            painter = painterResource(id = R.drawable.ic_premium_success_header),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .zIndex(5f) // zIndex 5, чтобы header был поверх контента
                .offset(y = 32.dp),
            contentScale = ContentScale.FillWidth
        )

        // CONTENT CARD
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .offset(y = (-48).dp) // Сдвигаем контент вверх
                .clip(RoundedCornerShape(16.dp))
                .background(ThemeColors.color("cl_card_bg"))
                .border(
                    width = 2.dp,
                    brush = borderBrush,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(horizontal = 16.dp)
                .padding(top = 64.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Uppercasing is locale-invariant, and the text color comes from the style because no
            // explicit color is passed.
            Text(
                text = "Congratulations!".uppercase(),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
                style = TextStyle.Default.copy(
                    color = ThemeColors.color("cl_btn_bg")
                ),
                modifier = Modifier.zIndex(10f) // Текст всегда сверху
            )
            // This text's own 16.dp vertical padding adds to the card's 16.dp spacedBy gaps,
            // leaving 32.dp between the message and each neighbour.
            Text(
                text = "Successfully opened the membership, unlimited reading Comics",
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp,
                color = ThemeColors.color("cl_text_primary").copy(alpha = 0.7f),
                modifier = Modifier.padding(vertical = 16.dp)
            )

            // The width is 80% of the card's inner width. On a 360.dp screen the card is 288.dp,
            // the inner width is 256.dp and the button is 204.8.dp. Clip comes before background,
            // giving a pill-shaped fill. Clickable comes before the 12.dp padding, so the padded
            // area is part of the touch target.
            Text(
                text = stringResource(R.string.confirm),
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .clip(CircleShape)
                    .background(ThemeColors.color("cl_btn_bg"))
                    .coloredShadow(ThemeColors.color("cl_text_secondary"), 50.dp, offsetY = 10.dp)
                    .clickable { onClick() }
                    .padding(12.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                color = ThemeColors.color("cl_btn_text"),
                textAlign = TextAlign.Center,
                lineHeight = 16.sp
            )
        }
    }
}
