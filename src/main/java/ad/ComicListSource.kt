/*
 * Data source that passes the premium ranking request straight to the comic service.
 */
package ad

import vb.ComicService

class ComicListSource(private val service: ComicService) {
    suspend fun premiumRanks() = service.premiumRanks()
}
