/*
 * Small drawing and layout helpers. One draws a radial glow, one runs composable content, and one
 * is a Box whose background is a painter tinted by multiplication with content aligned over it.
 */
package app.components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import compose.call

/** Draws a glow of [color] that fades out from the centre; [kind] is the compiled lambda's class id and is not read. */
class ColorDrawBlock(private val color: Color, kind: Int) : (DrawScope) -> Unit {
    /**
     * With default centre and radius, the gradient and the circle both follow the draw area. The
     * colour is full in the middle and reaches transparent at the circle's edge, which is half the
     * shorter side away.
     */
    override fun invoke(scope: DrawScope) = scope.drawCircle(Brush.radialGradient(listOf(color, Color.Transparent)))
}

/** Runs [content], a composable in its compiled form; [kind] is the compiled lambda's class id and is not read. */
class ContentWrapper(private val content: (Composer, Int) -> Unit, kind: Int) : (Composer, Int) -> Unit {
    /**
     * The caller's changed flags are not passed on; the content always receives 0.
     */
    override fun invoke(composer: Composer, changed: Int) = content(composer, 0)
}

object PainterBackground {
    /**
     * [content] over [painter] tinted with [tint], in [modifier]'s bounds: [alignment] (centre when
     * null) places the content, [contentScale] (FillBounds when null) the painter. The changed flags
     * and default mask are the compiled call's and are not read.
     */
    fun render(
        alignment: Alignment?,
        modifier: Modifier,
        painter: Painter,
        tint: Color,
        contentScale: ContentScale?,
        content: (Composer, Int) -> Any?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) = composer.call {
        // Modulate multiplies each painter pixel by the tint, so Color.White keeps the painter's
        // own colours and Color.Black turns it black. The content is drawn over the painted
        // background.
        Box(
            modifier.paint(painter, contentScale = contentScale ?: ContentScale.FillBounds, colorFilter = ColorFilter.tint(tint, BlendMode.Modulate)),
            contentAlignment = alignment ?: Alignment.Center
        ) { content(currentComposer, 0) }
    }
}
