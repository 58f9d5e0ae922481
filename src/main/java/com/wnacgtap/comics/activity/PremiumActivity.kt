/*
 * Builds the premium page from two sources that load one after the other in a single coroutine:
 * plans first, then the rank lists. Each load has its own runCatching, so a failed plans call
 * still lets the ranks load. plans and ranks are Compose state, so the page fills in as they
 * arrive. A billing answer is written straight into success, which raises the dialog; dismissing
 * it clears the flag.
 */
package com.wnacgtap.comics.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.darkColors
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.lifecycleScope
import app.premium.PremiumContentColumn
import app.premium.ThreeMonthSubscriptionSelector
import app.premium.showSuccess
import app.tasks.SwitchTask
import billing.BillingService
import com.wnacgtag.comics.common.model.ComicData
import com.wnacgtag.comics.common.model.SubscriptionData
import com.wnacgtap.comics.api.PurchaseApi
import fd.ComicListLazyItems
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * The premium page (route "/pages/premium"): the plans from PurchaseApi with "sub_3month" chosen, the
 * benefits and the rank lists from ComicListLazyItems. Subscribing and restoring ask the billing
 * service; when it answers paid, the success dialog shows.
 */
class PremiumActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val koin = GlobalContext.get()
        val ranks = koin.get<ComicListLazyItems>()
        val plans = mutableStateListOf<SubscriptionData>()
        val selected = mutableStateOf<SubscriptionData?>(null)
        val success = mutableStateOf(false)
        lifecycleScope.launch {
            runCatching { plans += koin.get<PurchaseApi>().plans() }
            runCatching { ranks.load() }
        }
        // Only a SubscriptionData.Normal can be passed here; the purchase result, true when paid,
        // becomes the dialog flag.
        val subscribe: (Any) -> Unit = { success.value = BillingService.purchase((it as SubscriptionData.Normal).productId) }
        // Opens the reader with only the comic id, so ReaderActivity reads chapter_id as 0.
        val openComic: (Any) -> Unit = {
            startActivity(Intent(this, ReaderActivity::class.java).putExtra("comic_id", (it as ComicData).id))
        }
        setContent {
            // Runs only once plans exist. It is keyed on a copy of the list, so it runs again when
            // the plans change, not on every recomposition.
            if (plans.isNotEmpty()) LaunchedEffect(plans.toList(), block = ThreeMonthSubscriptionSelector(selected, plans))
            MaterialTheme(darkColors()) {
                Scaffold { padding ->
                    // The tips line hides itself; login and a rank's "more" lead to pages this app does not hold.
                    PremiumContentColumn(
                        ranks.comics, {}, { success.value = BillingService.restore() }, {}, {}, { SwitchTask(27)() },
                        plans, subscribe, { selected.value = it as SubscriptionData }, selected, ranks.titles, openComic, {}
                    )(padding, currentComposer, 0)
                }
                if (success.value) Dialog({ success.value = false }) { showSuccess { success.value = false } }
            }
        }
    }
}
