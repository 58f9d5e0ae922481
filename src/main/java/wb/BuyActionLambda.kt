/*
 * Turns a buy call into a PurchaseApi request, looking the API up on every call and sending all as
 * 1 or 0.
 */
package wb

import com.wnacgtap.comics.api.PurchaseApi
import com.wnacgtap.comics.api.Purchase
import tb.ScopeHolder

/** Buys chapters through the PurchaseApi that [holder] looks up. */
class BuyActionLambda(private val holder: ScopeHolder) {
    fun api() = holder() as PurchaseApi

    suspend operator fun invoke(comicId: Long, chapterId: Long, all: Boolean): Purchase =
        api().buy(comicId, chapterId, if (all) 1 else 0)
}
