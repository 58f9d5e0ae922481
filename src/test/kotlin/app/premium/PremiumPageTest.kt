/*
 * Robolectric tests of the premium page, opened through the splash route, against the mock server
 * that ApiFiles.start returns. Billing state lives in BillingService and outlives a test, so each
 * test resets the paid result and premiumUntil first. setPaid decides whether Subscribe succeeds.
 */
package app.premium

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import billing.BillingService
import com.wnacgtap.comics.activity.PremiumActivity
import com.wnacgtap.comics.activity.SplashActivity
import mockwebserver3.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.ApiFiles

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class PremiumPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: MockWebServer

    @Before
    fun start() {
        server = ApiFiles.start()
        // With no paid result, Subscribe leaves premium unset, as the first test checks.
        BillingService.setPaid(null)
        BillingService.premiumUntil.value = null
    }

    @After
    fun stop() = server.close()

    /** Opens the premium page the way the app does: the splash runs the premium route. */
    private fun open() {
        // The splash's next started intent is the premium route; it is resolved through the
        // package manager to prove it names PremiumActivity before that activity is built with it.
        val route = shadowOf(Robolectric.buildActivity(SplashActivity::class.java).setup().get()).nextStartedActivity
        val page = ApplicationProvider.getApplicationContext<Application>().packageManager.resolveActivity(route, 0)!!
        assertEquals(PremiumActivity::class.java.name, page.activityInfo.name)
        // Built with the same intent, so the page starts as the route asks.
        Robolectric.buildActivity(PremiumActivity::class.java, route).setup()
        // The ranks load after the plans, each from its own call.
        compose.waitUntil(5000) { listOf("3 Months", "Top read").all { compose.onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() } }
    }

    @Test
    fun pageShowsPlansBenefitsAndRanksAndSubscribingStaysUnpaid() {
        open()
        compose.onNodeWithText("JOIN PREMIUM").assertExists()
        // 3 Months starts selected, and selecting another plan clears it.
        compose.onNodeWithText("3 Months").assertIsSelected()
        compose.onNodeWithText("1 Month").performClick().assertIsSelected()
        compose.onNodeWithText("3 Months").assertIsNotSelected()
        compose.onNodeWithText("Subscribe").performClick()
        compose.onNodeWithText("CONGRATULATIONS!").assertDoesNotExist()
        assertNull(BillingService.premiumUntil.value)
        for (text in listOf("Ads free", "Top read", "Comic 6", "New", "Comic 9")) compose.onNodeWithText(text).assertExists()
        compose.onAllNodes(hasText("Comic 7")).assertCountEquals(0)
        // A plan's price is its title's colour, dimmed.
        assertEquals(textColor("1 Month").copy(alpha = 0.6f), textColor("\$4.99"))
    }

    private fun textColor(text: String) = mutableListOf<TextLayoutResult>().also {
        // Runs the node's GetTextLayoutResult action on the unmerged tree, which fills the list
        // with one layout whose style holds the text colour.
        compose.onNodeWithText(text, useUnmergedTree = true).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(it)
    }.single().layoutInput.style.color

    @Test
    fun paidPurchaseShowsSuccessUntilConfirmed() {
        // Long.MAX_VALUE as the paid result becomes premiumUntil after Subscribe.
        BillingService.setPaid(Long.MAX_VALUE)
        open()
        compose.onNodeWithText("Subscribe").performClick()
        compose.onNodeWithText("CONGRATULATIONS!").assertExists()
        assertEquals(Long.MAX_VALUE, BillingService.premiumUntil.value)
        // The success dialog stays until Confirm is pressed.
        compose.onNodeWithText("Confirm").performClick()
        compose.onNodeWithText("CONGRATULATIONS!").assertDoesNotExist()
    }
}
