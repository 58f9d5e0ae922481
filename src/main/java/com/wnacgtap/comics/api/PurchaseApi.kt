/*
 * Retrofit endpoints for chapter purchases and premium plans; each call suspends until the server
 * answers, and the JSON body becomes the declared return type.
 */
package com.wnacgtap.comics.api

import com.wnacgtag.comics.common.model.SubscriptionData
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit implements this from the annotations; the paths are relative to the base URL the
 * Retrofit instance was built with.
 */
interface PurchaseApi {
    /** What unlocking the chapter costs, alone or with the comic's other locked chapters. */
    @GET("purchase/offer")
    suspend fun offer(@Query("comic_id") comicId: Long, @Query("chapter_id") chapterId: Long): ChapterOffer

    /** Buys the chapter, or every locked chapter of the comic when [all] is 1, from the gem balance. */
    @POST("purchase/buy")
    suspend fun buy(@Query("comic_id") comicId: Long, @Query("chapter_id") chapterId: Long, @Query("all") all: Int): Purchase

    /** The premium page's subscription plans, in the server's order. */
    @GET("premium/plans")
    suspend fun plans(): List<SubscriptionData.Normal>
}
