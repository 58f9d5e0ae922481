/*
 * Reads and writes the chapters bought on this device. Each database call runs on the IO
 * dispatcher, so callers on the main thread are not blocked.
 */
package ad

import com.wnacgtap.comics.MainDatabase
import com.wnacgtap.comics.api.Purchase
import com.wnacgtap.comics.db.PurchaseRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The chapters bought on this device, kept in the database. */
class PurchaseRecordSource(private val database: MainDatabase) {
    /**
     * Only the chapter ids of the stored records are returned, in the order the DAO gives them.
     */
    suspend fun chapters(comicId: Long): List<Long> =
        withContext(Dispatchers.IO) { database.purchaseRecordDao().forComic(comicId).map { it.chapterId } }

    suspend fun add(comicId: Long, purchase: Purchase) = withContext(Dispatchers.IO) {
        // The time is taken once, so every chapter of one purchase gets the same timestamp.
        val now = System.currentTimeMillis()
        database.purchaseRecordDao().insert(purchase.chapters.map { PurchaseRecord(comicId, it.id, it.price, now) })
    }
}
