/*
 * Sets the panel state's locked flag to false on each call and keeps every other field through
 * copy.
 */
package actions

import androidx.compose.runtime.MutableState
import reader.PanelState

/** Kind 20: closes the unlock panel of [state]. */
class StateAction(private val state: MutableState<PanelState>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = state.value.copy(locked = false)
    }
}
