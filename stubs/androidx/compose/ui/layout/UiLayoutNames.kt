// Stand-in names: the shrunken build's LayoutKt (the node's modifier materializer), handing on to real Compose.
package androidx.compose.ui.layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Modifier

typealias LayoutKt = LayoutCalls

object LayoutCalls {
    private val materializer = Class.forName("androidx.compose.ui.layout.LayoutKt").getMethod("modifierMaterializerOf", Modifier::class.java)

    /** modifierMaterializerOf (hidden from Kotlin): sets the materialized [modifier] on the node being composed. */
    @Suppress("UNCHECKED_CAST")
    fun c(modifier: Modifier) = materializer.invoke(null, modifier) as (SkippableUpdater<Any?>, Composer, Int) -> Unit
}
