// Stand-in names: the shrunken build's RoundedCornerShapeKt, handing on to the real shapes.
package androidx.compose.foundation.shape

import androidx.compose.ui.unit.dp

typealias RoundedCornerShapeKt = RoundedCornerShapeCalls

object RoundedCornerShapeCalls {
    fun d(size: Float) = RoundedCornerShape(size.dp)
}
