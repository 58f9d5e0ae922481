/*
 * Shows the clock-in list and keeps three pieces of Compose state that the list and dialog read:
 * the days, the gem balance and whether the reward dialog is up. load fills the first two on start
 * and after every successful claim. claim asks the server and, only when it succeeds, raises the
 * dialog and reloads. Every call runs in lifecycleScope, so it stops with the activity.
 */
package com.wnacgtap.comics.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.lifecycleScope
import app.clockin.ui.ClockInListContent
import app.clockin.ui.QRewardDialogContent
import com.wnacgtag.comics.common.model.RewardTask
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import vb.BalanceBadge
import vb.RewardService
import vb.TaskService

/** The daily clock-in page: the days from TaskService, a claim through RewardService, then the reward dialog. */
class ClockInActivity : ComponentActivity() {
    private val days = mutableStateOf<Any?>(null)
    /**
     * Starts at 0L rather than null because the list header casts it to Long before the first load
     * ends.
     */
    private val gems = mutableStateOf<Any?>(0L)
    private val rewardShown = mutableStateOf(false)

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ordinary days and day 7 share this key, the day number, so each day must appear only
        // once in the list.
        val key = { _: Int, task: RewardTask -> task.day }
        val content = ClockInListContent(
            ::finish, ::load, ::claim, ::claim, days, key, { _: Int, _: RewardTask -> "day" }, key, { _: Int, _: RewardTask -> "day7" }, gems,
        )
        setContent {
            Scaffold(content = content as @Composable (PaddingValues) -> Unit)
            if (rewardShown.value) {
                Dialog({ rewardShown.value = false }) { QRewardDialogContent(0, { rewardShown.value = false }, currentComposer, 0) }
            }
        }
        load()
    }

    /** Loads the days and the gem balance; a failed call leaves them as they were. */
    private fun load() {
        val koin = GlobalContext.get()
        lifecycleScope.launch {
            runCatching {
                // Days are set before the balance is asked for, so if only the balance call fails,
                // the new days show with the old gem count.
                days.value = koin.get<TaskService>().clockInDays()
                gems.value = koin.get<BalanceBadge>().balance().gems.toLong()
            }
        }
    }

    /** Claims today's reward, then shows the reward dialog and reloads. */
    private fun claim() {
        lifecycleScope.launch {
            runCatching { GlobalContext.get().get<RewardService>().claimClockIn() }.onSuccess {
                rewardShown.value = true
                load()
            }
        }
    }
}
