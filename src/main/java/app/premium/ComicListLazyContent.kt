/*
 * Builds the content lambda for the premium page's lazy list. It adds five fixed items first:
 * banner, subscription section, benefits header, benefits list and rank header. Then it adds one
 * rank card per inner list of comicsList, and ends with the footer. Callbacks and the
 * selected-plan state are passed straight through to the composables that use them.
 */
package app.premium

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.wnacgtag.comics.common.model.ComicData
import com.wnacgtag.comics.common.model.SubscriptionData

/**
 * Items of the premium page list: the fixed header items, one rank section per
 * comic list, then the footer.
 */
fun ComicListLazyContent(
    comicsList: List<List<ComicData>>,
    onVipTipsClosedClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onLoginClick: () -> Unit,
    onVipTipsDismiss: () -> Unit,
    onAgreementClick: () -> Unit,
    subscriptionPlans: List<SubscriptionData>,
    onSubscribeClick: (SubscriptionData) -> Unit,
    onPlanClick: (SubscriptionData) -> Unit,
    selectedItem: MutableState<SubscriptionData?>,
    titleList: List<String>,
    onComicClick: (ComicData) -> Unit,
    onRankMoreClick: () -> Unit
): LazyListScope.() -> Unit = {
    item { PremiumTopBanner() }
    item {
        // Arguments are positional, so their order must match SubscriptionSection's parameter
        // order.
        SubscriptionSection(
            onVipTipsClosedClick,
            onRestoreClick,
            onLoginClick,
            onVipTipsDismiss,
            onAgreementClick,
            subscriptionPlans,
            onSubscribeClick,
            onPlanClick,
            selectedItem
        )
    }
    item { PremiumBenefitsHeader() }
    item { PremiumBenefitsList() }
    item { PremiumRankHeader() }
    comicsList.forEachIndexed { index, comics ->
        item {
            // titleList is read by comicsList's index, so it needs at least as many entries, or
            // composing the item throws IndexOutOfBoundsException; the empty subtitle is hidden by
            // ComicRankSection's isNotBlank check.
            ComicRankSection(
                title = titleList[index],
                subtitle = "",
                comics = comics,
                onComicClick = onComicClick,
                onMoreClick = onRankMoreClick
            )
        }
    }
    item { PremiumFooter() }
}
