package com.wnacgtap.comics.api

import com.wnacgtag.comics.common.model.SubscriptionData
import retrofit2.http.GET

interface PurchaseApi {
    /** The premium page's subscription plans, in the server's order. */
    @GET("premium/plans")
    suspend fun plans(): List<SubscriptionData.Normal>
}
