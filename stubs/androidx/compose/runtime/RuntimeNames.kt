// Stand-in names: the shrunken build's runtime names, each handing on to the real Compose runtime.
package androidx.compose.runtime

typealias Updater = UpdaterCalls
typealias RecomposeScopeImplKt = RecomposeScopeCalls

object UpdaterCalls {
    /** Updater.set: a new or changed [value] is remembered and applied to the current node by [block]. */
    fun <V> b(composer: Composer, value: V, block: Any?.(V) -> Unit) = with(composer) {
        if (inserting || rememberedValue() != value) {
            updateRememberedValue(value)
            apply(value, block)
        }
    }
}

object RecomposeScopeCalls {
    /** updateChangedFlags: turns a caller's "same" / "different" bits into the callee's. */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun a(flags: Int): Int = updateChangedFlags(flags)
}
