/*
 * Casts the untyped getters it receives to the types UnlockChapterDialogContent takes, and renders
 * that content inside an AnimatedVisibility. The casts on function types are unchecked, so a
 * getter that returns the wrong type fails only where its value is used.
 */
package screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import paywall.UnlockChapterDialogContent

/**
 * The unlock dialog's screen: [showUnlock] follows [locked], and once the prices and balance have [loaded] the
 * dialog slides in. The values come as UnlockDialog reads them, typed here.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun UnlockContent(
    showUnlock: MutableState<Boolean>,
    locked: () -> Any?,
    allChosen: () -> Any?,
    premiumFree: () -> Any?,
    showOptions: () -> Any?,
    buttonLabel: () -> Any?,
    buying: () -> Any?,
    balanceLabel: () -> Any?,
    discount: () -> Any?,
    allPrice: () -> Any?,
    closePanel: () -> Unit,
    balance: () -> Any?,
    short: () -> Any?,
    loaded: () -> Any?,
    price: () -> Any?,
    onDismiss: () -> Unit,
    autoUnlockOff: () -> Unit,
    autoUnlockOn: () -> Unit,
    payOne: () -> Unit,
    recharge: () -> Unit,
    refreshBalance: () -> Unit,
    openWallet: () -> Unit,
    payAll: () -> Unit,
    upgrade: () -> Unit,
    chooseOne: () -> Unit,
    chooseAll: () -> Unit,
) {
    // Remembered without a key, so the first allChosen getter is kept; the derived value still
    // updates when state it reads changes.
    val allChosenState = remember { derivedStateOf { allChosen() as Boolean } }
    // Keyed on the locked value: each change restarts the effect and copies the value into
    // showUnlock. If a closer sets showUnlock to false in between, it is not reset until locked
    // changes again.
    LaunchedEffect(locked()) { showUnlock.value = locked() as Boolean }
    AnimatedVisibility(showUnlock.value && loaded() as Boolean) {
        with(
            UnlockChapterDialogContent(
                premiumFree as () -> Boolean, upgrade, discount as () -> Float, payAll, price as () -> Int,
                allChosenState, chooseOne, allPrice as () -> Int, chooseAll, short as () -> Boolean,
                balance as () -> Int, balanceLabel as () -> String, payOne, recharge, closePanel,
                showOptions as () -> Boolean, onDismiss, buying as () -> Boolean, autoUnlockOn, autoUnlockOff,
                refreshBalance, openWallet, buttonLabel as () -> String,
            )
        ) { Content() }
    }
}
