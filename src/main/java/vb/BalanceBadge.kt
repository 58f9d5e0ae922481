/*
 * A Retrofit service whose one suspend GET reads the user's balance.
 */
package vb

import retrofit2.http.GET

interface BalanceBadge {
    @GET("user/balance")
    suspend fun balance(): Balance
}

/** The user's gem balance. */
data class Balance(val gems: Int)
