/*
 * Returns a composable lambda for the premium card body. The lambda reads the status pair and
 * chooses the button label by comparing its action with the given click handlers. It also toggles
 * an expanded section that holds a pager of plans and two links. While that section is open, the
 * plan on the current page is reported through onPageChanged, and tapping a page sends its plan to
 * onItemSelected.
 */
package app.premium

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.wnacgtag.comics.common.model.SubscriptionData
import theme.ThemeColors

/**
 * The premium card's body: the status text with its action (Renew, Redeem or Get Premium, from the
 * status pair), and while [expanded] the plans one page each with the subscribe and restore links.
 */
@Suppress("UNCHECKED_CAST")
fun PremiumCardContent(
    onRedeemClick: () -> Unit,
    onRenewClick: () -> Unit,
    onSubscribeClick: () -> Unit,
    onRestoreClick: () -> Unit,
    benefits: List<Any>,
    onItemSelected: (Any) -> Unit,
    onPageChanged: (Any) -> Unit,
    status: State<*>,
    expanded: MutableState<Boolean>
): @Composable () -> Unit = {
    val (text, action) = status.value as Pair<String, () -> Unit>
    val label = when (action) {
        // The label depends on the action being equal to onRenewClick or onRedeemClick. A wrapped
        // or newly created lambda falls through to Get Premium, even though tapping still runs it.
        onRenewClick -> "Renew"
        onRedeemClick -> "Redeem"
        else -> "Get Premium"
    }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // weight(1f) gives the status text the space left by the button and the arrow. An
            // empty text leaves just the controls at the end of the row.
            Text(text, Modifier.weight(1f), color = ThemeColors.color("cl_text_primary"), fontSize = 14.sp)
            Text(
                label,
                Modifier.clip(RoundedCornerShape(50)).background(ThemeColors.color("cl_btn_bg")).clickable(onClick = action)
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                color = ThemeColors.color("cl_btn_text"),
                fontSize = 12.sp
            )
            // The arrow points up while the section is open. Tapping it flips the shared expanded
            // state, which also shows or hides the plans below.
            Icon(
                if (expanded.value) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                "Plans",
                Modifier.clickable { expanded.value = !expanded.value },
                tint = Color.White
            )
        }
        if (expanded.value) {
            // The page count is read through a lambda, so a changed benefits list updates it. The
            // pager state is remembered only while the section is shown, so collapsing the section
            // resets it to page 0.
            val pager = rememberPagerState { benefits.size }
            // snapshotFlow emits the current page once at the start and then on each change, so
            // the first plan is reported as soon as the section opens. getOrNull skips a page
            // beyond a list that has shrunk.
            LaunchedEffect(pager) { snapshotFlow { pager.currentPage }.collect { benefits.getOrNull(it)?.let(onPageChanged) } }
            // Every benefit must be a SubscriptionData.Normal; any other element throws when its
            // page is composed.
            HorizontalPager(pager) { page ->
                val plan = benefits[page] as SubscriptionData.Normal
                Column(Modifier.fillMaxWidth().clickable { onItemSelected(plan) }, horizontalAlignment = Alignment.CenterHorizontally) {
                    PremiumBenefitRow(plan.title, plan.subtitle, plan.caption).Content()
                }
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                // The two links call the handlers they were given. Subscribe does not receive the
                // plan on the page shown.
                Text("Subscribe", Modifier.clickable(onClick = onSubscribeClick), color = ThemeColors.color("cl_btn_bg"))
                Text("Restore", Modifier.clickable(onClick = onRestoreClick), color = ThemeColors.color("cl_text_primary"))
            }
        }
    }
}
