/*
 * A reader click handler whose kind chooses the branch, and other is cast to a different type in
 * each branch.
 */
package callbacks

import androidx.compose.runtime.State
import reader.PanelState
import reader.ReaderState
import reader.ReaderViewModel
import storage.Prefs

/**
 * Kind 4 ([other] the auto-unlock preference): turns auto-unlock on and buys the open chapter. Kind 5 ([other] the
 * panel state): opens the premium page for a chapter that is free with Premium.
 */
class ReaderCallback(
    private val vm: ReaderViewModel,
    private val info: State<*>,
    private val other: Any,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // The preference is set to true before buy is called. false is passed to buy, and buy's
        // completion callback does nothing.
        if (kind == 4) {
            (other as Prefs.Preference<Boolean>).value = true
            vm.buy(info.value as ReaderState, false) {}
        } else if (((other as State<*>).value as PanelState).premiumFree) {
            vm.open("/pages/premium")
        }
    }
}
