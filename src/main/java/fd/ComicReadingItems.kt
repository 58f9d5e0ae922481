/*
 * Joins the purchase API, reached through buyAction, with the local purchase records.
 */
package fd

import ad.PurchaseRecordSource
import wb.BuyActionLambda

/** The purchases behind reading a comic: a chapter's offer, whether it was bought, and buying with a record kept. */
class ComicReadingItems(private val records: PurchaseRecordSource, private val buyAction: BuyActionLambda) {
    suspend fun offer(comicId: Long, chapterId: Long) = buyAction.api().offer(comicId, chapterId)

    /**
     * Reads every recorded chapter of the comic, then tests whether this one is among them.
     */
    suspend fun bought(comicId: Long, chapterId: Long) = chapterId in records.chapters(comicId)

    /**
     * Records the purchase only after buyAction returns; when it throws, nothing is recorded.
     */
    suspend fun buy(comicId: Long, chapterId: Long, all: Boolean) =
        buyAction(comicId, chapterId, all).also { records.add(comicId, it) }
}
