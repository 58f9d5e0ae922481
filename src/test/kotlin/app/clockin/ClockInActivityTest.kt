/*
 * Robolectric tests of the clock-in screen against a MockWebServer whose dispatcher plays the
 * server: the day list, the balance, and any other path as the claim. The stored base URL points
 * at the server before each test. The today, failLoad and failClaim fields steer the answers, so a
 * test changes them to change what the screen sees next.
 */
package app.clockin

import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.wnacgtap.comics.activity.ClockInActivity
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
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config
import pb.ConfigStore

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1600dp")
class ClockInActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val server = MockWebServer()
    private val claims = mutableListOf<String>()
    private var today = 3
    private var failLoad = false
    private var failClaim = false

    /**
     * With today at 3, days 1 and 2 come back claimed, day 3 is today, and rewards are five per
     * day, so day 3 shows +15.
     */
    private fun day(d: Int) = """{"day":$d,"reward":${d * 5},"claimed":${if (d < today) 1 else 0},"today":${d == today}}"""

    @Before
    fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.url.encodedPath) {
                "/api/task/clockin" -> if (failLoad) MockResponse(code = 500) else MockResponse(body = (1..7).joinToString(",", "[", "]") { day(it) })
                "/api/user/balance" -> MockResponse(body = """{"gems":${100 + today}}""")
                else -> {
                    // Any request outside the list and balance paths counts as a claim, recorded
                    // by method so tests can count them.
                    claims += request.method!!
                    // Answers the claimed day and moves today on, so the balance then reads 104
                    // and one more day shows claimed.
                    if (failClaim) MockResponse(code = 500) else MockResponse(body = day(today++).replace("\"claimed\":0", "\"claimed\":1"))
                }
            }
        }
        server.start()
        // Stored before launch so the app's services call the mock server.
        ConfigStore(ApplicationProvider.getApplicationContext()).baseUrl.set(server.url("/api/").toString())
    }

    @After
    fun stop() {
        server.close()
        // Stops Koin so the next launch starts it without a leftover instance.
        stopKoin()
    }

    /**
     * Waits up to five seconds for exactly count nodes with the text; a count of 0 waits for the
     * text to go away.
     */
    private fun SemanticsNodeInteractionsProvider.waitFor(text: String, count: Int = 1) =
        compose.waitUntil(5_000) { onAllNodesWithText(text).fetchSemanticsNodes().size == count }

    @Test
    fun showsDaysAndClaimsTodaysRewardIntoTheDialog() {
        ActivityScenario.launch(ClockInActivity::class.java)
        compose.waitFor("Clocked in for 2 days")
        compose.waitFor("103") // the balance comes from a second call
        compose.waitFor("Claimed", 2)
        listOf("Day 1", "+5", "Day 2", "Today", "+15", "Day 4", "+30", "Day 7").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText("Today").performClick()
        compose.waitFor("Congratulations!")
        compose.onNodeWithText("Confirm").assertExists().performClick()
        compose.waitFor("Congratulations!", 0)
        compose.waitFor("Clocked in for 3 days")
        compose.waitFor("104")
        assertEquals(listOf("POST"), claims)
    }

    @Test
    fun onlyTodaysUnclaimedCellClaimsAndFailuresShowNoDialog() {
        failLoad = true
        ActivityScenario.launch(ClockInActivity::class.java)
        // With the list failing, the count reads zero and no day cells are drawn.
        compose.waitFor("Clocked in for 0 days")
        compose.onNodeWithText("Day 1").assertDoesNotExist()
        failLoad = false
        // Tapping the header is expected to load the list again, which now succeeds.
        compose.onNodeWithText("Clocked in for 0 days").performClick()
        compose.waitFor("Today")
        // Claimed, future and last-day cells send nothing; only the later POST from Today is
        // recorded.
        compose.onNodeWithText("Day 1").performClick()
        compose.onNodeWithText("Day 4").performClick()
        compose.onNodeWithText("Day 7").performClick()
        failClaim = true
        compose.onNodeWithText("Today").performClick()
        compose.waitUntil(5_000) { claims.isNotEmpty() }
        // Lets the failed claim settle, so a missing dialog is not just one that has not been
        // drawn yet.
        compose.waitForIdle()
        compose.onNodeWithText("Congratulations!").assertDoesNotExist()
        assertEquals(listOf("POST"), claims)
    }
}
