/*
 * Runs the reader's unlock flow. ReaderViewModel loads the chapter's lock state from
 * ComicsRepository into the ReaderPanel, keeps the chosen scope and purchase progress in a
 * ReaderState flow, and runs purchases. Loading starts in init, and the auto-unlock check there
 * reads the repository's UnlockItem, which load has just filled. A purchase sets buying first, so
 * a second call returns early until the first ends. A successful purchase clears locked on the
 * panel.
 */
package reader

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.comiccraze.toonapp.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.Navigator
import org.koin.core.context.GlobalContext
import routing.RouteHost
import sb.ComicsRepository
import storage.Prefs

/** The reader page: the comic and chapter open, whether all locked chapters are chosen, whether a purchase runs. */
data class ReaderState(val comicId: Long, val chapterId: Long, val all: Boolean = false, val buying: Boolean = false)

/** The unlock panel over the chapter: up while the chapter is [locked]; [premiumFree] chapters are free with Premium. */
data class PanelState(val locked: Boolean = false, val premiumFree: Boolean = false)

/**
 * Holds the panel state as Compose state, so composables that read it redraw when the view model
 * replaces it.
 */
class ReaderPanel {
    val state = mutableStateOf(PanelState())
}

/** The prices of the open chapter, alone and with all locked chapters at [discount], and the gem balance. */
data class UnlockItem(
    val gems: Int = 0,
    val price: Int = 0,
    val allPrice: Int = 0,
    val discount: Float = 0f,
    val loaded: Boolean = false,
)

/**
 * Built with the comic and chapter to open; the repository comes from Koin's global context, so
 * Koin must be started before construction.
 */
class ReaderViewModel(app: Application, comicId: Long, chapterId: Long) : AndroidViewModel(app) {
    private val repository = GlobalContext.get().get<ComicsRepository>()
    private val reader = MutableStateFlow(ReaderState(comicId, chapterId))
    val panel = ReaderPanel()

    init {
        viewModelScope.launch {
            // A failed load leaves the panel at its default, unlocked state and skips auto-unlock.
            panel.state.value = runCatching { repository.load(comicId, chapterId) }.getOrElse { return@launch }
            val item = repository.observeState().value
            // With auto-unlock on, a locked chapter that the balance covers is bought without asking.
            if (panel.state.value.locked && Prefs.readerPreference.value == true && item.gems >= item.price) {
                buy(reader.value, false) {}
            }
        }
    }

    fun observeReader(): StateFlow<ReaderState> = reader

    fun balanceLabel(): String = getApplication<Application>().getString(R.string.balance)

    fun choose(all: Boolean) = reader.update { it.copy(all = all) }

    /** Buys [state]'s chapter, or all its comic's locked chapters; on success the panel closes and [done] runs. */
    fun buy(state: ReaderState, all: Boolean, done: () -> Unit) {
        // Drops the call while another purchase runs; buying is reset once the request ends,
        // whether it succeeded or failed.
        if (reader.value.buying) return
        reader.update { it.copy(buying = true) }
        viewModelScope.launch {
            val bought = runCatching { repository.buy(state.comicId, state.chapterId, all) }.isSuccess
            reader.update { it.copy(buying = false) }
            if (bought) {
                panel.state.value = panel.state.value.copy(locked = false)
                done()
            }
        }
    }

    fun open(route: String) = Navigator.open(RouteHost.current, route, null)
}
