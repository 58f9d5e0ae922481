// Stand-in for the store's billing service (not served here): it answers unpaid unless a test's own call sets it paid.
package billing

import androidx.compose.runtime.mutableStateOf

object BillingService {
    /** Until when the store's account is paid (Long.MAX_VALUE: without end); null, unpaid, unless a test sets it. */
    private var paidUntil: Long? = null

    /** The end of the membership that a paid purchase or restore granted; null while there is none. */
    val premiumUntil = mutableStateOf<Long?>(null)

    /** Test only: makes the store answer paid until [until], or unpaid with null. */
    fun setPaid(until: Long?) {
        paidUntil = until
    }

    /** Buys [productId]: true when the store answers paid, which grants the membership. */
    fun purchase(productId: String): Boolean = grant()

    /** Restores the account's purchases: true when the store answers paid, which grants the membership. */
    fun restore(): Boolean = grant()

    private fun grant(): Boolean {
        paidUntil?.let { premiumUntil.value = it }
        return paidUntil != null
    }
}
