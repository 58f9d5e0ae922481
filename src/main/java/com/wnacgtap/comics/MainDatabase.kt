/*
 * Room database with one table, the bought-chapter records, at schema version 1 with no exported
 * schema; migrations holds the upgrade steps, of which there are none.
 */
package com.wnacgtap.comics

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import com.wnacgtap.comics.db.PurchaseRecord
import com.wnacgtap.comics.db.PurchaseRecordDao

@Database(entities = [PurchaseRecord::class], version = 1, exportSchema = false)
abstract class MainDatabase : RoomDatabase() {
    abstract fun purchaseRecordDao(): PurchaseRecordDao

    companion object {
        /** Every migration between the versions that shipped; none yet. */
        val migrations: List<Migration> = emptyList()
    }
}
