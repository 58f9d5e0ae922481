/*
 * A Retrofit service with one suspend GET for the premium rank lists.
 */
package vb

import com.wnacgtag.comics.common.model.ComicData
import retrofit2.http.GET

interface ComicService {
    /** The premium page's rank lists: each title with its comics, in the server's order. */
    @GET("premium/ranks")
    suspend fun premiumRanks(): Map<String, List<ComicData>>
}
