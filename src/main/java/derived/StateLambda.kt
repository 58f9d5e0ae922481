/*
 * Lets callers read one field of a State as a no-argument function, with the field chosen by kind.
 */
package derived

import androidx.compose.runtime.State
import reader.UnlockItem

/**
 * Reads [state] by kind: 6 its value; of an UnlockItem, 7 whether it has loaded, 8 the chapter price, 10 the
 * discount, 11 the all-chapters price, 12 the balance, 13 whether the balance is short of the chapter price.
 */
class StateLambda(private val kind: Int, private val state: State<*>) : () -> Any? {
    override fun invoke(): Any? {
        // A value that is not an UnlockItem comes back as it is, whatever the kind; kinds not
        // listed return the whole item. Example: gems 40 and price 50 make kind 13 true.
        val item = state.value as? UnlockItem ?: return state.value
        return when (kind) {
            7 -> item.loaded
            8 -> item.price
            10 -> item.discount
            11 -> item.allPrice
            12 -> item.gems
            13 -> item.gems < item.price
            else -> item
        }
    }
}
