// Stand-in names: the shrunken build's geometry OffsetKt, handing on to the real Offset.
package androidx.compose.ui.geometry

typealias OffsetKt = OffsetCalls

object OffsetCalls {
    fun a(x: Float, y: Float) = Offset(x, y)
}
