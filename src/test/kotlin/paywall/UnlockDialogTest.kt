/*
 * Drives the reader's chapter-unlock dialog end to end: a ReaderActivity is launched against a
 * local MockWebServer whose dispatcher answers from the fields gems, premiumFree and failing. The
 * tests change those fields between steps to change the server's answers. Every purchase request
 * is logged in buys and charged against gems. The results are checked through the dialog texts,
 * the routes it starts, the Room purchase records and the repository state, all reached through
 * Koin. Since API answers arrive on other threads, await spins the main looper until a condition
 * holds.
 */
package paywall

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.wnacgtap.comics.MainDatabase
import com.wnacgtap.comics.activity.ReaderActivity
import com.wnacgtap.comics.db.PurchaseRecord
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pb.ConfigStore
import sb.ComicsRepository
import storage.Prefs

/**
 * A 900dp tall screen so the whole dialog fits and its buttons can be found and clicked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class UnlockDialogTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * The same application object is used for the config store, the launch intents and reading
     * started activities.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = MockWebServer()
    /**
     * Each purchase lowers this balance, so later balance requests return the reduced value.
     */
    private var gems = 100
    /**
     * Sent as the offer's premiumFree field; 1 switches the dialog to the premium upgrade offer.
     */
    private var premiumFree = 0
    /**
     * When true, every path answers 500.
     */
    private var failing = false
    /**
     * Holds the query string of each purchase request, in order.
     */
    private val buys = mutableListOf<String?>()

    @Before
    fun start() {
        server.dispatcher = object : Dispatcher() {
            // Any path other than offer and balance is treated as a purchase.
            override fun dispatch(request: RecordedRequest) = if (failing) MockResponse(code = 500) else MockResponse(body = when (request.url.encodedPath) {
                "/api/purchase/offer" -> """{"price":30,"allPrice":150,"discount":0.125,"premiumFree":$premiumFree,"locked":1}"""
                "/api/user/balance" -> """{"gems":$gems}"""
                else -> {
                    buys += request.url.query
                    val all = request.url.queryParameter("all") == "1"
                    // Buying all costs 150, one chapter 30, matching the offer.
                    gems -= if (all) 150 else 30
                    // The all-chapters answer prices each of chapters 2, 3 and 4 at 50, which
                    // differs from the offer's 30 per chapter, so the tests can tell which price
                    // is stored.
                    val bought = if (all) """{"id":2,"price":50},{"id":3,"price":50},{"id":4,"price":50}""" else """{"id":2,"price":30}"""
                    """{"chapters":[$bought],"gems":$gems}"""
                }
            })
        }
        server.start()
        // The base URL must be stored before a test opens the reader, or the app would not reach
        // this server.
        ConfigStore(app).baseUrl.set(server.url("/api/").toString())
    }

    @After
    fun stop() = server.close()

    private fun open() {
        // Opens chapter 2 of comic 1, the chapter the offer reports as locked.
        ActivityScenario.launch<ReaderActivity>(Intent(app, ReaderActivity::class.java).putExtra("comic_id", 1L).putExtra("chapter_id", 2L))
        // Waits until the repository reports it has loaded, so the dialog texts are present before
        // the checks.
        await { GlobalContext.get().get<ComicsRepository>().observeState().value.loaded }
    }

    /** Runs the main looper until [done], as the API answers on other threads. */
    private fun await(done: () -> Boolean) {
        // Gives up after ten seconds with "timed out" rather than hanging.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Results posted to the main thread run only when the looper is idled.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        compose.waitForIdle()
    }

    /**
     * Fetches nodes rather than asserting, so await can poll it without an exception.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun waitGone(text: String) = await { !shows(text) }

    /**
     * Pairs of chapter id and price paid for comic 1, in DAO order.
     */
    private fun records() = GlobalContext.get().get<MainDatabase>().purchaseRecordDao().forComic(1).map { it.chapterId to it.price }

    /**
     * nextStartedActivity removes the intent it returns, so each call reads only the activity
     * started since the last one; null means none was started.
     */
    private fun route() = shadowOf(app).nextStartedActivity?.data?.toString()

    @Test
    fun lockedChapterShowsPricesAndPaysOneChapter() {
        open()
        compose.onNodeWithText("Pay for one chapter").assert(hasText("30"))
        compose.onNodeWithText("Pay for all chapters").assert(hasText("150")).assert(hasText("-13%"))
        compose.onNodeWithText("Unlock all chapters at once and get 13% off").assertExists()
        // The balance of 100 comes from the balance endpoint.
        compose.onNodeWithText("100").assertExists()
        compose.onNodeWithText("Unlock chapter").performClick()
        waitGone("Unlocking Chapter")
        assertEquals(listOf("comic_id=1&chapter_id=2&all=0"), buys)
        assertEquals(listOf(2L to 30), records())
        // 100 minus the 30 charged leaves 70, taken from the purchase answer.
        assertEquals(70, GlobalContext.get().get<ComicsRepository>().observeState().value.gems)
    }

    @Test
    fun shortBalanceRechargesAndAllChaptersChoiceUsesTheirPrice() {
        // 40 is enough for one chapter but not for all three at 150.
        gems = 40
        open()
        compose.onNodeWithText("Unlock chapter").assertExists()
        compose.onNodeWithText("Pay for all chapters").performClick()
        // With the all-chapters choice and too few gems, the button leads to the recharge page.
        compose.onNodeWithText("Recharge gems").performClick()
        assertEquals("comics://app/pages/recharge", route())
        gems = 200
        compose.onNodeWithText("Pay for one chapter").performClick()
        // Refresh fetches the balance again, now 200.
        compose.onNodeWithText("Refresh").performClick()
        await { shows("200") }
        compose.onNodeWithText("Pay for all chapters").performClick()
        compose.onNodeWithText("Unlock chapter").performClick()
        waitGone("Unlocking Chapter")
        assertEquals(listOf("comic_id=1&chapter_id=2&all=1"), buys)
        // The records keep the per-chapter prices from the purchase answer, 50 each, not the offer
        // price.
        assertEquals(listOf(2L to 50, 3L to 50, 4L to 50), records())
    }

    @Test
    fun serverErrorLeavesTheReaderAndItsRefreshOpen() {
        // As on a device, where an uncaught exception closes the app.
        val crashes = mutableListOf<Throwable>()
        // The previous handler is kept so it can be restored before the assertions run.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        open()
        failing = true
        compose.onNodeWithText("Refresh").performClick()
        // A second reader for comic 3, opened while every request fails.
        val reader = ActivityScenario.launch<ReaderActivity>(Intent(app, ReaderActivity::class.java).putExtra("comic_id", 3L))
        // Waits until four requests have reached the server, counting the first open's.
        await { server.requestCount == 4 }
        // Extra time for late failures on other threads to reach the handler.
        Thread.sleep(300)
        compose.waitForIdle()
        // Restored before the assertions, so a failing check still leaves the real handler
        // installed.
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(Lifecycle.State.RESUMED, reader.state)
    }

    @Test
    fun premiumFreeChapterOffersUpgradeAndDismissCloses() {
        premiumFree = 1
        open()
        // The discount line does not appear in the premium-free variant.
        assertEquals(false, shows("Unlock all chapters at once and get 13% off"))
        compose.onNodeWithText("Upgrade to Premium to read every chapter for free").performClick()
        assertEquals("comics://app/pages/premium", route())
        compose.onNodeWithText("Not now").performClick()
        compose.waitForIdle()
        assertEquals(false, shows("Unlocking Chapter"))
        // Dismissing sends no purchase.
        assertEquals(emptyList<String>(), buys)
    }

    @Test
    fun boughtChapterShowsNoDialogAndAutoUnlockBuysWithoutAsking() {
        // A stored record for comic 1, chapter 2 marks that chapter as already bought.
        GlobalContext.get().get<MainDatabase>().purchaseRecordDao().insert(listOf(PurchaseRecord(1, 2, 30, 0)))
        open()
        assertEquals(false, shows("Unlocking Chapter"))
        assertEquals(emptyList<String>(), buys)
        // Clears the record so the chapter is locked again for the second open.
        GlobalContext.get().get<MainDatabase>().clearAllTables()
        // With this preference true, opening the locked chapter buys it without showing the
        // dialog.
        Prefs.readerPreference.value = true
        open()
        // The purchase arrives asynchronously, so the test waits for its record.
        await { records().isNotEmpty() }
        assertEquals(false, shows("Unlocking Chapter"))
        assertEquals(listOf(2L to 30), records())
    }
}
