/*
 * Holds the rank lists as Compose state, which load fills from one map.
 */
package fd

import ad.ComicListSource
import androidx.compose.runtime.mutableStateListOf
import com.wnacgtag.comics.common.model.ComicData

/** The premium page's rank lists: each title and its comics at the same index. */
class ComicListLazyItems(private val source: ComicListSource) {
    val titles = mutableStateListOf<String>()
    val comics = mutableStateListOf<List<ComicData>>()

    suspend fun load() {
        val ranks = source.premiumRanks()
        // Keys and values of one map iterate in the same order, so the indexes match; a second
        // load appends every rank again.
        titles += ranks.keys
        comics += ranks.values
    }
}
