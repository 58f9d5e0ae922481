// Stand-in names: the shrunken build's ui.graphics facades, each handing on to the real call.
package androidx.compose.ui.graphics

import androidx.compose.ui.Modifier

typealias GraphicsLayerModifierKt = GraphicsLayerCalls

object GraphicsLayerCalls {
    @Suppress("UNCHECKED_CAST")
    fun a(modifier: Modifier, block: Function1<*, *>) = modifier.graphicsLayer(block as GraphicsLayerScope.() -> Unit)
}
