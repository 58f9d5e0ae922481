// Stand-in names: the shrunken build's ui.draw facades, each handing on to the real modifier.
package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import compose.bit

typealias AlphaKt = AlphaCalls
typealias ClipKt = ClipCalls
typealias ShadowKt = ShadowCalls
typealias DrawModifierKt = DrawModifierCalls
typealias ScaleKt = ScaleCalls

object AlphaCalls {
    fun a(modifier: Modifier, alpha: Float) = modifier.alpha(alpha)
}

object ClipCalls {
    fun a(modifier: Modifier, shape: Shape) = modifier.clip(shape)
}

/**
 * The spot colour is always color here and mask bit 4 goes unread, while Modifier.shadow defaults
 * spotColor to DefaultShadowColor.
 */
object ShadowCalls {
    /** shadow with default mask [mask]: bit 2 clips when there is elevation, bit 3 keeps the default ambient colour. */
    fun a(modifier: Modifier, elevation: Float, shape: Shape, clip: Boolean, color: Color, mask: Int) =
        modifier.shadow(elevation.dp, shape, if (mask.bit(2)) elevation > 0f else clip, if (mask.bit(3)) DefaultShadowColor else color, color)
}

object DrawModifierCalls {
    @Suppress("UNCHECKED_CAST")
    fun d(modifier: Modifier, onDraw: Any) = modifier.drawBehind(onDraw as DrawScope.() -> Unit)
}

object ScaleCalls {
    fun a(modifier: Modifier, scale: Float) = modifier.scale(scale)
}
