// Stand-in names: the shrunken build's LayoutKt (the node's modifier materializer), handing on to real Compose.
package androidx.compose.ui.layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

typealias LayoutKt = LayoutCalls

object LayoutCalls {
    private val materializer = Class.forName("androidx.compose.ui.layout.LayoutKt").getMethod("modifierMaterializerOf", Modifier::class.java)

    /**
     * modifierMaterializerOf (hidden from Kotlin): sets the materialized [modifier] on the node being composed. Its
     * composable lambda is called through ComposableLambda, as a cast to a 3-argument function type fails on it.
     */
    fun c(modifier: Modifier): (SkippableUpdater<Any?>, Composer, Int) -> Unit {
        val real = materializer.invoke(null, modifier) as ComposableLambda
        return { updater, composer, changed -> real.invoke(updater, composer, changed) }
    }
}
