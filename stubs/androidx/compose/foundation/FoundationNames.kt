// Stand-in names: the shrunken build's foundation facades, each handing on to the real foundation call.
package androidx.compose.foundation

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import compose.bit
import compose.call

typealias ImageKt = ImageCalls
typealias BackgroundKt = BackgroundCalls
typealias BorderKt = BorderCalls
typealias BorderStrokeKt = BorderStrokeCalls
typealias ClickableKt = ClickableCalls

object ImageCalls {
    /**
     * changed is ignored, so Image runs with changed flags 0, unlike the compiled call, which
     * passes the caller's flags on to Image.
     */
    fun a(
        painter: Painter, description: String?, modifier: Modifier?, alignment: Alignment?, contentScale: ContentScale?,
        alpha: Float, colorFilter: ColorFilter?, composer: Composer, changed: Int, mask: Int,
    ) = composer.call {
        Image(painter, description, modifier ?: Modifier, alignment ?: Alignment.Center, contentScale ?: ContentScale.Fit,
            if (mask.bit(5)) DefaultAlpha else alpha, colorFilter)
    }
}

object BackgroundCalls {
    fun a(modifier: Modifier, brush: Brush, shape: Shape?, mask: Int) = modifier.background(brush, shape ?: RectangleShape)
}

object BorderCalls {
    fun a(modifier: Modifier, width: Float, color: Color, shape: Shape) = modifier.border(width.dp, color, shape)
}

object BorderStrokeCalls {
    fun a(color: Color, width: Float) = BorderStroke(width.dp, color)
}

object ClickableCalls {
    /** clickable with default mask [mask]: bit 0 leaves it enabled. */
    fun c(mask: Int, modifier: Modifier, onClick: () -> Unit, enabled: Boolean) = modifier.clickable(mask.bit(0) || enabled, onClick = onClick)
}
