/*
 * Maps the current premium end time to a text and action pair for the premium card. Because the
 * state is read on every call, each call reflects the latest billing value.
 */
package app.membership

import android.content.Context
import android.text.format.DateFormat
import billing.BillingService
import java.util.Date

/**
 * The premium card's status, from the membership that the billing service granted: the expiry date
 * with the renew action, the permanent pass (a membership without end) with the redeem action, or
 * no text and the buy action. [kind] is the compiled lambda's class id and is not read.
 */
class PremiumStatusCalculation(
    private val onRenew: () -> Unit,
    private val permanentText: String,
    private val onRedeem: () -> Unit,
    private val context: Context,
    private val onBuy: () -> Unit,
    private val expireFormat: String,
    kind: Int
) : () -> Pair<String, () -> Unit> {
    /**
     * null means no membership and gives an empty text. Long.MAX_VALUE stands for a membership
     * without end. Any other value is taken as epoch milliseconds, formatted with the device's
     * date format, and placed into expireFormat through String.format.
     */
    override fun invoke(): Pair<String, () -> Unit> = when (val until = BillingService.premiumUntil.value) {
        null -> "" to onBuy
        Long.MAX_VALUE -> permanentText to onRedeem
        else -> expireFormat.format(DateFormat.getDateFormat(context).format(Date(until))) to onRenew
    }
}
