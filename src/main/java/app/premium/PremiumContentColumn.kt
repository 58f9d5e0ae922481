/*
 * Builds the premium screen's lazy list from the PaddingValues it is given. The padding is first
 * run through InsetPadding.adjusted, then passed to LazyDslKt.a along with an Arrangement and
 * CenterHorizontally alignment. All the list's items come from ComicListLazyContent, which
 * receives every one of the thirteen constructor values unchanged and in the same order. Only the
 * padding is checked when deciding whether to skip.
 */
package app.premium

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import app.lambdas.IndexedLambda
import app.layout.InsetPadding
import com.wnacgtag.comics.common.model.ComicData
import com.wnacgtag.comics.common.model.SubscriptionData
import functions.ComposableFunction3

/**
 * selectedState is a MutableState shared with the caller and may hold null. It is passed through
 * as is, so a selection made inside the list is visible to whoever owns it.
 */
class PremiumContentColumn(
    private val comics: List<List<ComicData>>,
    private val onVipTipsClosedClick: Function0<Unit>,
    private val onRestoreClick: Function0<Unit>,
    private val onLoginClick: Function0<Unit>,
    private val onVipTipsDismiss: Function0<Unit>,
    private val onAgreementClick: Function0<Unit>,
    private val subscriptionPlans: List<SubscriptionData>,
    private val onSubscribeClick: Function1<Any, Unit>,
    private val onPlanClick: Function1<Any, Unit>,
    private val selectedState: MutableState<SubscriptionData?>,
    private val titleList: List<String>,
    private val onComicClick: Function1<Any, Unit>,
    private val onRankMoreClick: Function0<Unit>
) : ComposableFunction3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        padding: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // When the low three bits are zero, the padding's status is not yet known. It is then
        // worked out here: 4 if changed(padding) is true, otherwise 2.
        if ((dirty and 0xe) == 0) {
            dirty = dirty or if (composer.changed(padding)) 4 else 2
        }
        // Worked example: a caller passing changed = 0 always ends with dirty at 2 or 4, and
        // neither masks to 18, so the list is rebuilt. Only a caller that also sets bit 16, with
        // padding unchanged, reaches 18 and can skip.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            LazyDslKt.a(
                SizeKt.c,
                null,
                InsetPadding.adjusted(
                    padding,
                    null,
                    IndexedLambda(12),
                    null,
                    IndexedLambda(13),
                    composer,
                    dirty and 0xe or 0x30c00,
                    11
                ),
                false,
                Arrangement.g(16.0f),
                Alignment.Companion.CenterHorizontally,
                null,
                false,
                ComicListLazyContent(
                    comics,
                    onVipTipsClosedClick,
                    onRestoreClick,
                    onLoginClick,
                    onVipTipsDismiss,
                    onAgreementClick,
                    subscriptionPlans,
                    onSubscribeClick,
                    onPlanClick,
                    selectedState,
                    titleList,
                    onComicClick,
                    onRankMoreClick
                ),
                composer,
                221190,
                202
            )
        }
    }
}
