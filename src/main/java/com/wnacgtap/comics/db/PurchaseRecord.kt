package com.wnacgtap.comics.db

import androidx.room.Entity

/** A chapter that the user has bought. */
@Entity(tableName = "purchase_record", primaryKeys = ["comicId", "chapterId"])
data class PurchaseRecord(val comicId: Long, val chapterId: Long, val price: Int, val purchasedAt: Long)
