/*
 * One function class whose behaviour is chosen by an index fixed when it is built.
 */
package app.lambdas

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The compiled build's small lambdas, one class chosen by [index]: 5 clips a graphics layer to its
 * bounds; 12 and 13 add the 16dp list spacing to a padding side.
 */
class IndexedLambda(private val index: Int) : (Any?) -> Any? {
    /**
     * Every index other than 5 is treated as the padding case, so the argument must be a Dp. For
     * example, 8.dp becomes 24.dp.
     */
    override fun invoke(p: Any?): Any? = when (index) {
        5 -> (p as GraphicsLayerScope).clip = true
        else -> (p as Dp) + 16.dp
    }
}
