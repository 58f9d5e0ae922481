/*
 * Callback objects that the unlock screen is wired with, each reading or acting on a
 * ReaderViewModel. The State arguments are read only when invoked, so each call sees current
 * values. info must hold a ReaderState and readerDetails a PanelState, or the casts throw.
 * Purchases go through vm.buy, which ignores a call while another purchase runs.
 */
package unlock

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import reader.PanelState
import reader.ReaderState
import reader.ReaderViewModel
import reader.UnlockItem

/** Reads [vm] by kind: 0 the unlock panel's state, 11 the balance label. */
class ReaderLambda(private val vm: ReaderViewModel, private val kind: Int) : () -> Any? {
    /**
     * Any kind other than 0 returns the balance label.
     */
    override fun invoke(): Any? = if (kind == 0) vm.panel.state.value else vm.balanceLabel()
}

/** Acts on the reader by kind: 0 opens the wallet, 1 chooses the one chapter, 2 chooses all locked chapters. */
class ReaderStateAction(private val vm: ReaderViewModel, info: State<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Only kind 2 chooses all chapters; kind 1 and any kind other than 0 and 2 choose the
        // single chapter.
        if (kind == 0) vm.open("/pages/wallet") else vm.choose(kind == 2)
    }
}

/**
 * The unlock actions. With [showUnlock], by kind: 0 buys the open chapter and hides the dialog once bought, 1 opens
 * recharge; both only while the dialog shows. With [item]: buys all locked chapters when the balance covers their
 * price, else opens recharge.
 */
class UnlockActionLambda private constructor(
    private val showUnlock: MutableState<Boolean>?,
    private val vm: ReaderViewModel,
    private val info: State<*>,
    private val item: State<UnlockItem>?,
    private val kind: Int,
) : () -> Unit {
    constructor(showUnlock: MutableState<Boolean>, vm: ReaderViewModel, info: State<*>, kind: Int) :
        this(showUnlock, vm, info, null, kind)

    constructor(vm: ReaderViewModel, info: State<*>, item: State<UnlockItem>) : this(null, vm, info, item, 0)

    override fun invoke() {
        val state = info.value as ReaderState
        when {
            // The item form runs whatever the dialog shows: with 30 gems and an allPrice of 40 it
            // opens recharge instead of buying.
            item != null -> if (item.value.gems >= item.value.allPrice) vm.buy(state, true) {} else vm.open(RECHARGE)
            showUnlock?.value != true -> Unit
            // Hides the dialog only after a successful purchase; a failed one leaves it open.
            kind == 0 -> vm.buy(state, false) { showUnlock.value = false }
            else -> vm.open(RECHARGE)
        }
    }
}

/**
 * The pay button's label: [rechargeTitle] while the dialog shows for a locked chapter, no purchase runs and the
 * balance is short of the chosen price ([readerFlag]: all chapters); else [unlockTitle].
 */
class UnlockTextLambda(
    private val showUnlock: MutableState<Boolean>,
    private val rechargeTitle: String,
    private val unlockTitle: String,
    private val itemState: State<UnlockItem>,
    private val readerDetails: State<*>,
    combinedState: State<*>,
    private val readerFlag: State<*>,
    private val readerInfo: State<*>,
) : () -> String {
    override fun invoke(): String {
        val item = itemState.value
        // readerFlag is compared with true, so a null or non-Boolean value falls back to the
        // single price.
        val price = if (readerFlag.value == true) item.allPrice else item.price
        val open = showUnlock.value && (readerDetails.value as PanelState).locked && !(readerInfo.value as ReaderState).buying
        return if (open && item.gems < price) rechargeTitle else unlockTitle
    }
}

private const val RECHARGE = "/pages/recharge"
