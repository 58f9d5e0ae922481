/*
 * Holds the unlock offer and the gem balance in one UnlockItem flow that the reader view model
 * reads. load fetches the offer through ComicReadingItems and the balance through BalanceBadge,
 * both looked up in Koin on each call, and replaces the whole item. buy and refresh only update
 * the gems. refresh runs on its own main scope and leaves the item alone when the balance call
 * fails.
 */
package sb

import android.content.Context
import fd.ComicReadingItems
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import pb.ConfigStore
import reader.PanelState
import reader.UnlockItem
import vb.BalanceBadge

/** The reader's repository: what unlocking the open chapter costs and the gem balance. */
class ComicsRepository(private val context: Context, private val config: ConfigStore) {
    private val state = MutableStateFlow(UnlockItem())
    private val scope = MainScope()

    fun observeState(): StateFlow<UnlockItem> = state

    /** Loads the chapter's offer and the balance; the chapter stays locked unless a purchase of it is recorded. */
    suspend fun load(comicId: Long, chapterId: Long): PanelState {
        val items = GlobalContext.get().get<ComicReadingItems>()
        val offer = items.offer(comicId, chapterId)
        val panel = PanelState(offer.locked && !items.bought(comicId, chapterId), offer.premiumFree)
        // If the offer call, the purchase check or the balance call throws, state keeps its
        // previous value.
        state.value = UnlockItem(balance(), offer.price, offer.allPrice, offer.discount, true)
        return panel
    }

    suspend fun buy(comicId: Long, chapterId: Long, all: Boolean) {
        val purchase = GlobalContext.get().get<ComicReadingItems>().buy(comicId, chapterId, all)
        state.update { it.copy(gems = purchase.gems) }
    }

    fun refresh() {
        scope.launch { runCatching { balance() }.onSuccess { gems -> state.update { it.copy(gems = gems) } } }
    }

    private suspend fun balance() = GlobalContext.get().get<BalanceBadge>().balance().gems
}
