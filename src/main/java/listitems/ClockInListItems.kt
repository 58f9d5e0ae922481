/*
 * Adds the clock-in rows to a lazy list's scope each time the list content is built: a header
 * item, then the ordinary days, then day 7. It reads days and gems from shared MutableState, so
 * the rows follow whatever those states hold when the content is built.
 */
package listitems

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.clockin.ui.ClockInComponents
import app.clockin.ui.render
import com.comiccraze.toonapp.R
import com.wnacgtag.comics.common.model.RewardTask

/**
 * The clock-in list: the header with the days clocked in and [gems], then days 1 to 6 and the day-7 cell from
 * [days] (a List of RewardTask; nothing while it is null). [onClose] and [onRetry] go to the header; a tap on
 * today's cell claims it with [onClaim] (days 1 to 6) or [onClaimDay7]. The handlers give each list's item keys
 * and content types from (index, task).
 */
@Suppress("UNCHECKED_CAST")
class ClockInListItems(
    private val onClose: () -> Unit,
    private val onRetry: () -> Unit,
    private val onClaim: () -> Unit,
    private val onClaimDay7: () -> Unit,
    private val days: MutableState<Any?>,
    private val dayKey: Function2<*, *, *>,
    private val dayType: Function2<*, *, *>,
    private val day7Key: Function2<*, *, *>,
    private val day7Type: Function2<*, *, *>,
    private val gems: MutableState<Any?>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // A null value gives an empty list, so only the header shows while the days load.
        val tasks = days.value as List<RewardTask>? ?: emptyList()
        // The header's count is the number of claimed tasks, for example 3 when days 1 to 3 are
        // claimed; gems must hold a Long.
        scope.item { render(tasks.count { it.claimed }, gems.value as Long, onClose, onRetry, currentComposer, 0) }
        val cell = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
        // Days below 7 go to this section and day 7 alone to the next, so a day above 7 appears in
        // neither. Every key the handlers return must be unique across the whole list, as lazy
        // lists require.
        scope.itemsIndexed(tasks.filter { it.day < 7 }, dayKey as (Int, RewardTask) -> Any, dayType as (Int, RewardTask) -> Any?) { _, task ->
            val title = if (task.today) stringResource(R.string.today) else stringResource(R.string.clockin_day, task.day)
            ClockInComponents.titledDialog(cell, task.claimed, task.today, title, task.reward, onClaim, currentComposer, 0)
        }
        scope.itemsIndexed(tasks.filter { it.day == 7 }, day7Key as (Int, RewardTask) -> Any, day7Type as (Int, RewardTask) -> Any?) { _, task ->
            ClockInComponents.day7Dialog(cell, task.claimed, task.today, onClaimDay7, currentComposer, 0)
        }
    }
}
