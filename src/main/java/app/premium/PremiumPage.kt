/*
 * Composables for the premium page: section titles, the benefits list, a footer note and the plan
 * selection. It also holds adapters for callers that pass the Composer and changed flags
 * themselves. SubscriptionSection keeps its own tips flag. The selected plan lives in a
 * MutableState owned by the caller, which the plan frames and the subscribe button both read,
 * while writing it is left to onPlanClick.
 */
package app.premium

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.wnacgtag.comics.common.model.ComicData
import com.wnacgtag.comics.common.model.SubscriptionData
import compose.call
import theme.ThemeColors

/** The page's top banner: the premium header list item. */
@Composable
fun LazyItemScope.PremiumTopBanner() = PremiumIconLambda.HEADER_ITEM(this, currentComposer, 0)

@Composable
fun PremiumBenefitsHeader() = SectionTitle("Exclusive Privilege")

@Composable
fun PremiumBenefitsList() = VipBenefitsSection()

@Composable
fun PremiumRankHeader() = SectionTitle("VIP Featured comics")

@Composable
fun PremiumFooter() {
    // The note uses the primary text colour at 40% alpha and is centred within 32dp side margins.
    Text(
        "Subscriptions renew automatically until cancelled in your store account.",
        Modifier.padding(horizontal = 32.dp),
        fontSize = 10.sp,
        color = ThemeColors.color("cl_text_primary").copy(alpha = 0.4f),
        textAlign = TextAlign.Center
    )
}

/**
 * The plans in a row with the selected one framed, the subscribe button for it and the page's links.
 * The tips line above shows until it is closed or tapped away.
 */
@Composable
fun SubscriptionSection(
    onVipTipsClosedClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onLoginClick: () -> Unit,
    onVipTipsDismiss: () -> Unit,
    onAgreementClick: () -> Unit,
    plans: List<SubscriptionData>,
    onSubscribeClick: (SubscriptionData) -> Unit,
    onPlanClick: (SubscriptionData) -> Unit,
    selectedItem: MutableState<SubscriptionData?>
) {
    // The tips flag is held with remember, not rememberSaveable. It shows again whenever the
    // section reenters composition, including after a configuration change.
    var tips by remember { mutableStateOf(true) }
    val subTextColor = ThemeColors.color("cl_text_primary").copy(alpha = 0.6f)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (tips) {
            Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                // Tapping the text hides the tips and calls onVipTipsDismiss. The close icon also
                // hides them but calls onVipTipsClosedClick, so the caller can tell the two apart.
                Text(
                    "Log in before you subscribe to keep Premium on every device.",
                    Modifier.weight(1f).clickable { tips = false; onVipTipsDismiss() },
                    fontSize = 12.sp,
                    color = subTextColor
                )
                Icon(Icons.Filled.Close, "Close tips", Modifier.clickable { tips = false; onVipTipsClosedClick() }, tint = Color.White)
            }
        }
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Every plan must be a SubscriptionData.Normal; the cast throws for any other subtype.
            items(plans) { plan ->
                val normal = plan as SubscriptionData.Normal
                // Data-class equality decides the selection, so an equal copy of the selected plan
                // is framed as well.
                val selected = plan == selectedItem.value
                // The border is always drawn and is transparent when a plan is not selected.
                // selectable exposes the state to accessibility and calls onPlanClick, which must
                // update selectedItem for the frame to move.
                Box(
                    Modifier
                        .width(128.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(ThemeColors.color("cl_card_bg"))
                        .border(2.dp, if (selected) ThemeColors.color("cl_btn_bg") else Color.Transparent, RoundedCornerShape(12.dp))
                        .selectable(selected) { onPlanClick(plan) }
                ) { PremiumBenefitRow(normal.title, normal.subtitle, normal.caption).Content() }
            }
        }
        // With no plan selected a tap does nothing. Otherwise it passes the plan selected at that
        // moment.
        Text(
            "Subscribe",
            Modifier
                .fillMaxWidth(0.8f)
                .clip(RoundedCornerShape(50))
                .background(ThemeColors.color("cl_btn_bg"))
                .clickable { selectedItem.value?.let(onSubscribeClick) }
                .padding(12.dp),
            color = ThemeColors.color("cl_btn_text"),
            textAlign = TextAlign.Center
        )
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            // Each label is paired with its handler, and the links are drawn in this order.
            listOf("Restore" to onRestoreClick, "Log in" to onLoginClick, "User agreement" to onAgreementClick).forEach { (label, onClick) ->
                Text(label, Modifier.clickable(onClick = onClick), fontSize = 12.sp, color = subTextColor)
            }
        }
    }
}

/** The premium header (PremiumHeaderItem) in the compiled form, outside a lazy list. */
object PremiumHeaderSection {
    /**
     * PremiumHeaderItem's Content needs a LazyItemScope receiver, so NoListScope supplies one when
     * the header is drawn outside a list.
     */
    fun render(changed: Int, composer: Composer) = composer.call { with(PremiumHeaderItem) { NoListScope.Content() } }

    /** Outside a lazy list there is no parent to fill. */
    private object NoListScope : LazyItemScope {
        /**
         * Each fill-parent modifier returns itself, so fraction is ignored and the content keeps
         * its own measured size.
         */
        override fun Modifier.fillParentMaxSize(fraction: Float) = this
        override fun Modifier.fillParentMaxWidth(fraction: Float) = this
        override fun Modifier.fillParentMaxHeight(fraction: Float) = this
    }
}

/** A free-comic section in the compiled form: a rank section (ComicRankSection) of [comics]. */
object FreeComicSection {
    @Suppress("UNCHECKED_CAST")
    fun render(
        title: String,
        subtitle: String,
        comics: List<Any>,
        onComicClick: Function1<*, *>,
        onMoreClick: Function0<*>,
        composer: Composer,
        changed: Int
    ) = composer.call {
        // The unchecked casts pass the raw list and function types through. A wrong element type
        // fails only when ComicRankSection uses it.
        ComicRankSection(title, subtitle, comics as List<ComicData>, onComicClick as (ComicData) -> Unit, onMoreClick as () -> Unit)
    }
}

/** Runs [action]; [kind] is the compiled lambda's class id and is not read. */
class ActionWrapper(private val action: () -> Unit, kind: Int) : () -> Unit {
    override fun invoke() = action()
}
