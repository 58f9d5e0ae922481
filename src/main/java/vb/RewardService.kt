/*
 * A Retrofit service that posts the daily clock-in claim as a suspend call.
 */
package vb

import com.wnacgtag.comics.common.model.RewardTask
import retrofit2.http.POST

interface RewardService {
    /** Claims today's clock-in reward; answers the claimed day. */
    @POST("reward/clockin")
    suspend fun claimClockIn(): RewardTask
}
