/*
 * Emits one lazy-list item that holds the premium membership card: a surface with a border whose
 * body is PremiumCardContent. Before the surface is emitted, it reads the current context and two
 * string resources and remembers a derived state built from PremiumStatusCalculation. That state
 * is handed to the content as its status. The renew, redeem and buy callbacks feed the status
 * calculation. The redeem, renew, subscribe and restore callbacks go to the content together with
 * the benefits, the two selection callbacks and expandedState, so onBuyClick reaches the card only
 * through the status.
 */
package app.premium

import androidx.compose.foundation.BorderStrokeKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.StringResources_androidKt
import app.membership.PremiumStatusCalculation
import com.comiccraze.toonapp.R
import functions.ComposableFunction3
import theme.ThemeColors

/**
 * expandedState is a MutableState supplied by the caller, so the card's expanded flag is read and
 * written in state shared with whoever created this item. It is not owned by the item itself.
 */
class PremiumCardItem(
    private val onRenewClick: Function0<Unit>,
    private val onRedeemClick: Function0<Unit>,
    private val onBuyClick: Function0<Unit>,
    private val onSubscribeClick: Function0<Unit>,
    private val onRestoreClick: Function0<Unit>,
    private val benefits: List<Any>,
    private val onItemSelected: Function1<Any, Unit>,
    private val onPageChanged: Function1<Any, Unit>,
    private val expandedState: MutableState<Boolean>
) : ComposableFunction3<LazyItemScope, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // The card body is bypassed only when the masked changed bits equal 16 and composer.skipping
        // is true; any other combination rebuilds the whole card.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The context is read through the composer's consume on every pass that is not
            // skipped. The two strings below are also resolved on every such pass, even though
            // only the first pass's values reach the calculation.
            val context =
                composer.consume(LocalContext)
            val expireFormat: String = StringResources_androidKt.a(R.string.premium_expire_s, composer)
            val permanentText: String = StringResources_androidKt.a(R.string.permanent_pass, composer)
            // Derived state holding the card's status text, created once per composition
            composer.startReplaceableGroup(25591751)
            var remembered: Any? = composer.rememberedValue()
            // The calculation is built only while the slot holds Composer.Companion.Empty. Later
            // passes reuse it, so a changed context or string is not passed on to it.
            if (remembered === Composer.Companion.Empty) {
                // derivedStateOf recomputes its value only when State objects read inside the
                // calculation change. The captured callbacks, strings and context are plain
                // values, so they do not trigger a recomputation.
                remembered = derivedStateOf(
                    PremiumStatusCalculation(
                        onRenewClick,
                        permanentText,
                        onRedeemClick,
                        context,
                        onBuyClick,
                        expireFormat,
                        1
                    )
                )
                composer.updateRememberedValue(remembered)
            }
            // The content receives the State object itself rather than its current value. Reading
            // it therefore happens inside PremiumCardContent.
            val status = remembered as State<*>
            // Closes the group opened with startReplaceableGroup(25591751); this must happen before
            // the surface is emitted.
            composer.endReplaceableGroup()
            // The background and border colors are looked up by name from ThemeColors on each pass
            // and are not remembered here. The card's body is a composable lambda under key
            // 1625997685 that wraps a new PremiumCardContent holding the status state.
            SurfaceKt.a(
                PaddingKt.h(
                    Modifier,
                    16.0f,
                    0.0f,
                    2
                ),
                RoundedCornerShapeKt.d(16.0f),
                ThemeColors.color("cl_card_bg"),
                0L,
                BorderStrokeKt.a(ThemeColors.color("cl_card_border"), 2.0f),
                0.0f,
                ComposableLambdaKt.b(
                    composer,
                    1625997685,
                    PremiumCardContent(
                        onRedeemClick,
                        onRenewClick,
                        onSubscribeClick,
                        onRestoreClick,
                        benefits,
                        onItemSelected,
                        onPageChanged,
                        status,
                        expandedState
                    )
                ),
                composer,
                1597830,
                40
            )
        }
    }
}
