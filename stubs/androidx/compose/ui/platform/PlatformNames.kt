// Stand-in names: the shrunken build's AndroidCompositionLocals_androidKt, handing on to the real locals.
package androidx.compose.ui.platform

typealias AndroidCompositionLocals_androidKt = CompositionLocalCalls

object CompositionLocalCalls {
    val b get() = LocalContext
}
