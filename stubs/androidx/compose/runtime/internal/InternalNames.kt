// Stand-in names: the shrunken build's ComposableLambdaKt, handing on to the real composableLambda.
package androidx.compose.runtime.internal

import androidx.compose.runtime.Composer

typealias ComposableLambdaKt = ComposableLambdaCalls

object ComposableLambdaCalls {
    /** A tracked composable lambda remembered under [key] in the current composition. */
    fun b(composer: Composer, key: Int, block: Any): ComposableLambda = composableLambda(composer, key, true, block)
}
