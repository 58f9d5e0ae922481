/*
 * Checks the premium screen's building blocks by composing them into one LazyColumn on a bare
 * activity and driving their texts and clicks. Premium state is changed through
 * BillingService.premiumUntil while the content stays on screen, so each assertion sees the card
 * recompose. Every callback appends to the shared clicks list, and the last assertion checks both
 * which callbacks ran and their order. The other two tests cover the rank section and the plan
 * selector on their own.
 */
package app.premium

import android.text.format.DateFormat
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import billing.BillingService
import com.wnacgtag.comics.common.model.ComicData
import com.wnacgtag.comics.common.model.SubscriptionData
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The 3000dp height lets the LazyColumn compose every item at once; items off screen would not be
 * composed and their text checks would fail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class PremiumPiecesTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Ids run from 1 to 7, so comics[2] has id 3 and the title "Comic 3" that the click at the end
     * of the first test targets.
     */
    private val comics = (1..7).map { ComicData(it.toLong(), "Comic $it", "c$it.png") }
    /**
     * Shared by all callbacks so the final assertion can check the order of the clicks.
     */
    private val clicks = mutableListOf<Any>()

    /**
     * The empty compose rule owns no activity, so each test builds a ComponentActivity through
     * Robolectric and the rule finds whatever content is set on it.
     */
    private fun show(content: @Composable () -> Unit) =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)

    @Test
    fun piecesShowAndLeadToTheirCallbacks() {
        // A fixed instant in milliseconds, so the expected text can be formatted from the same
        // value the card receives.
        val until = 1_900_000_000_000L
        BillingService.setPaid(until)
        BillingService.purchase("sub_3month")
        // Held in state so the test can empty it later and watch the featured section recompose
        // away.
        val featured = mutableStateOf(comics.take(2))
        show {
            LazyColumn {
                // These item pieces are lambdas, so they are called directly with the item scope,
                // the current composer and 0.
                item { PremiumIconLambda.HEADER_ITEM(this, currentComposer, 0) }
                item { PremiumCardItem({ clicks += "renew" }, { clicks += "redeem" }, { clicks += "buy" }, {}, {}, emptyList(), {}, {}, mutableStateOf(false))(this, currentComposer, 0) }
                item { PremiumFreeComicItem(listOf("Free today" to "Daily"), 0, comics, { clicks += it }, { clicks += "more" })(this, currentComposer, 0) }
                item { PremiumCard(Modifier, { featured.value }, { clicks += it }, { clicks += "join" }, {}) }
                val reward: @Composable () -> Unit = { Text("Reward") }
                // ClockInRewardContent takes its content in the two-argument composer-and-int
                // form, so the @Composable lambda is cast to that type.
                @Suppress("UNCHECKED_CAST")
                item { ClockInRewardContent(reward as (Composer, Int) -> Unit, currentComposer, 0) }
            }
        }
        // The card uses the context's locale date format, so the expected text is built the same
        // way instead of as a fixed string.
        val date = DateFormat.getDateFormat(ApplicationProvider.getApplicationContext()).format(Date(until))
        compose.onNodeWithText("Premium expires on $date").assertExists()
        compose.onNodeWithText("Renew").performClick()
        // Long.MAX_VALUE as the expiry switches the card to its permanent wording.
        BillingService.premiumUntil.value = Long.MAX_VALUE
        compose.onNodeWithText("Permanent pass").assertExists()
        compose.onNodeWithText("Redeem").performClick()
        // With no expiry the card offers to buy, and that click records "buy".
        BillingService.premiumUntil.value = null
        compose.onNodeWithText("Get Premium").performClick()
        compose.onNodeWithText("Free today").assertExists()
        compose.onNodeWithContentDescription("Comic 3").performClick()
        compose.onNodeWithText("More").performClick()
        compose.onNodeWithText("VIP FEATURED COMICS").assertExists()
        // An empty featured list removes the whole section, heading included, rather than showing
        // an empty heading.
        featured.value = emptyList()
        compose.onAllNodesWithText("VIP FEATURED COMICS").assertCountEquals(0)
        compose.onNodeWithText("Reward").assertExists()
        compose.onNodeWithText("JOIN PREMIUM").assertExists()
        // comics[2] appears because the free-comic callback receives the clicked ComicData, not
        // its title.
        assertEquals(listOf("renew", "redeem", "buy", comics[2], "more"), clicks)
    }

    @Test
    fun rankSectionDrawsSixCoversAndBadgesOnTheFirstThree() {
        // Seven comics are given, and no callback is given in the last argument.
        show { ComicRankSection("Top", "", comics, {}, null) }
        // Only six of the seven titles appear, so the section caps its covers at six.
        compose.onAllNodesWithText("Comic", substring = true).assertCountEquals(6)
        // The rank badges carry an empty content description, and only the first three covers get
        // one.
        compose.onAllNodes(hasContentDescription("")).assertCountEquals(3)
        // No "More" link is drawn with these arguments.
        compose.onAllNodesWithText("More").assertCountEquals(0)
    }

    @Test
    fun threeMonthPlanIsChosenElseTheFirst() {
        // Both plans use their product id as the name, so each can be told apart in the result.
        val plans = listOf("sub_1month", "sub_3month").map { SubscriptionData.Normal(it, it, null, "") }
        // One target state per selector, both starting at null, so a selector that chose nothing
        // would leave null.
        val chosen = List(2) { mutableStateOf<SubscriptionData?>(null) }
        show {
            // ThreeMonthSubscriptionSelector supplies the effect block, and that block writes its
            // choice into the given state.
            LaunchedEffect(Unit, block = ThreeMonthSubscriptionSelector(chosen[0], plans))
            LaunchedEffect(Unit, block = ThreeMonthSubscriptionSelector(chosen[1], plans.take(1)))
        }
        // Effects run after composition, so the test waits for idle before it reads the states.
        compose.waitForIdle()
        // With both plans the three-month one (plans[1]) is chosen; with only the one-month plan,
        // the first entry is the fallback.
        assertEquals(listOf(plans[1], plans[0]), chosen.map { it.value })
    }
}
