package app.premium

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import palette.ThemeColorSwatch

/**
 * Color content slot that draws the swatch only when [showSwatch] is set.
 */
fun colorSwatchContent(showSwatch: Boolean): @Composable (Color) -> Unit = { color ->
    if (showSwatch) {
        // When showSwatch is false the slot emits nothing and the color goes unused.
        ThemeColorSwatch(color)
    }
}

/**
 * Ripple-free clickable that is applied only while [enabled].
 */
fun Modifier.blockClicks(enabled: Boolean): Modifier = composed {
    // With no indication and an empty click, taps are consumed without visual feedback.
    if (enabled) {
        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = {}
        )
    } else {
        this
    }
}
