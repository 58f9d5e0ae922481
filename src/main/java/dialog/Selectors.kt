/*
 * Adapts reader and panel State into no-argument reads, with the field chosen by a kind number.
 */
package dialog

import androidx.compose.runtime.State
import reader.PanelState
import reader.ReaderState

/**
 * Reads [state] by kind: 3 whether the panel's chapter is locked, 4 whether all chapters are chosen, 5 whether the
 * chapter is free with Premium, 13 whether a purchase runs; any other kind the value itself.
 */
class StateSelector(private val state: State<*>, private val kind: Int) : () -> Any? {
    /**
     * Each listed kind casts the value to its type, so for kinds 3, 4, 5 or 13 a state of another
     * type, or null, throws.
     */
    override fun invoke(): Any? = when (kind) {
        3 -> (state.value as PanelState).locked
        4 -> (state.value as ReaderState).all
        5 -> (state.value as PanelState).premiumFree
        13 -> (state.value as ReaderState).buying
        else -> state.value
    }
}

/** Kind 1: the chapter is locked ([first]) and not free with Premium ([second]), so only gems unlock it. */
class CombinedSelector(private val first: State<*>, private val second: State<*>, private val kind: Int) : () -> Any? {
    /**
     * Compares with true, so a null or non-Boolean first reads as not locked and a null second
     * reads as not free.
     */
    override fun invoke(): Any? = first.value == true && second.value != true
}
