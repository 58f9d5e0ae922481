/*
 * A graphics-layer block that copies a float State into rotationZ each time it runs, so the
 * layer's turn follows the state.
 */
package effects

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

/** The rotating highlight: turns the layer by [degrees]' current value; [id] is the shrunken build's lambda group id. */
class LayerLambda(private val degrees: State<Float>, val id: Int) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.rotationZ = degrees.value
    }
}
