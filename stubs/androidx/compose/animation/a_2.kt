// Stand-in names: the shrunken build's outlined steps of an inlined Layout, on the real Composer.
package androidx.compose.animation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater

@Suppress("ClassName")
object a_2 {
    /** Remembers the composite key [hash] and applies [key] to the node with [block]. */
    fun h(hash: Int, composer: Composer, key: Int, block: Any?.(Int) -> Unit) {
        composer.updateRememberedValue(hash)
        composer.apply(key, block)
    }

    /** Runs the node's modifier [materializer], then opens the content's replaceable group [key]. */
    fun j(changed: Int, materializer: (SkippableUpdater<Any?>, Composer, Int) -> Unit, updater: SkippableUpdater<Any?>, composer: Composer, key: Int) {
        materializer(updater, composer, changed)
        composer.startReplaceableGroup(key)
    }

    /** Closes groups from the innermost out: endNode where true, else endReplaceableGroup. */
    fun k(composer: Composer, vararg nodes: Boolean) = nodes.forEach { if (it) composer.endNode() else composer.endReplaceableGroup() }
}
