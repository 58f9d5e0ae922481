/*
 * Drawing helpers: a gradient brush and a shadow modifier that paints a filled rounded rect, with
 * a blurred shadow layer, behind the content.
 */
package effects

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A diagonal gradient through [colors], from the top-left to the bottom-right corner. */
fun gradientBrush(colors: List<Color>): Brush = Brush.linearGradient(colors)

/**
 * Draws a rounded shadow of [color] behind the content, moved by [offsetX] and [offsetY] and
 * blurred by [blurRadius]; with [spread] it also grows by the blur radius on every side.
 */
fun Modifier.coloredShadow(
    color: Color,
    borderRadius: Dp = 0.dp,
    blurRadius: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
    spread: Boolean = false,
): Modifier = drawBehind {
    // Spread grows each side by the blur radius. Example at density 1: a 100x50 box with offsetY 4
    // and blur 8 gets a rect from (-8,-4) to (108,62).
    val grow = if (spread) blurRadius.toPx() else 0f
    drawIntoCanvas { canvas ->
        val paint = androidx.compose.ui.graphics.Paint()
        paint.asFrameworkPaint().apply {
            this.color = color.toArgb()
            // The shadow layer is set only for a positive blur; at zero, just the offset rect is
            // painted in the colour.
            if (blurRadius > 0.dp) setShadowLayer(blurRadius.toPx(), 0f, 0f, color.toArgb())
        }
        canvas.drawRoundRect(
            offsetX.toPx() - grow, offsetY.toPx() - grow,
            size.width + offsetX.toPx() + grow, size.height + offsetY.toPx() + grow,
            borderRadius.toPx(), borderRadius.toPx(), paint,
        )
    }
}
