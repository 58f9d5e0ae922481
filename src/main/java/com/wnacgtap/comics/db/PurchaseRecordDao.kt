/*
 * Room access to the bought-chapter table.
 */
package com.wnacgtap.comics.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PurchaseRecordDao {
    /**
     * REPLACE overwrites a row with the same comic and chapter ids, so buying again updates its
     * price and time.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(records: List<PurchaseRecord>)

    @Query("SELECT * FROM purchase_record WHERE comicId = :comicId ORDER BY chapterId")
    fun forComic(comicId: Long): List<PurchaseRecord>
}
