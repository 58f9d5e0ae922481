// Stand-in names: the shrunken build's TextUnitKt, handing on to the real sp unit.
package androidx.compose.ui.unit

typealias TextUnitKt = TextUnitCalls

object TextUnitCalls {
    fun b(value: Int) = value.sp
}
