/*
 * A Retrofit service that fetches the clock-in days with one suspend GET.
 */
package vb

import com.wnacgtag.comics.common.model.RewardTask
import retrofit2.http.GET

interface TaskService {
    /** The seven clock-in days with their rewards and claimed / today states. */
    @GET("task/clockin")
    suspend fun clockInDays(): List<RewardTask>
}
