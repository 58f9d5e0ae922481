// Stand-in names: the shrunken build's ComposeUiNode (internal in Compose), with the real node setters read from it.
package androidx.compose.ui.node

import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.layout.MeasurePolicy

typealias ComposeUiNode = UiNodeNames

object UiNodeNames {
    @Suppress("ObjectPropertyName")
    val Companion = UiNodeCompanion
}

/** ComposeUiNode.Companion: the real constructor and setters as the shrunken build names them. */
@Suppress("UNCHECKED_CAST")
object UiNodeCompanion {
    private val real = Class.forName("androidx.compose.ui.node.ComposeUiNode").getField("Companion").get(null)

    private fun <T> get(name: String) = real.javaClass.getMethod("get$name").invoke(real) as T

    val b: () -> Any? = get("Constructor")
    val e: Any?.(CompositionLocalMap) -> Unit = get("SetResolvedCompositionLocals")
    val f: Any?.(MeasurePolicy) -> Unit = get("SetMeasurePolicy")
    val g: Any?.(Int) -> Unit = get("SetCompositeKeyHash")
}
