package app.clockin.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import functions.ComposableFunction3
import insets.ScreenInsets
import lambdas.PaddingLambda
import listitems.ClockInListItems

/**
 * Holds the four callbacks, two states and four handlers that are passed, in this order, into
 * ClockInListItems when the list block is rebuilt.
 */
class ClockInListContent(
    val onClose: () -> Unit,
    val onRetry: () -> Unit,
    val onClaim: () -> Unit,
    val onClaimDay7: () -> Unit,
    val days: MutableState<Any?>,
    val dayKey: Function2<*, *, *>,
    val dayType: Function2<*, *, *>,
    val day7Key: Function2<*, *, *>,
    val day7Type: Function2<*, *, *>,
    val gems: MutableState<Any?>,
) : ComposableFunction3<PaddingValues, Composer, Int, Unit> {

    override fun invoke(padding: PaddingValues, composer: Composer, flags: Int) {
        var mask = flags
        // Padding owns the 3-bit slot 14. If the caller left that slot empty, padding is checked
        // with changed and the slot gets 4 when it returns true, else 2.
        if ((flags and 14) == 0) {
            mask = mask or if (composer.changed(padding)) 4 else 2
        }
        // 91 picks bits 1, 2, 8, 16 and 64. Only the pattern 18 (2 + 16), together with skipping
        // being true, takes the skipToGroupEnd() branch and builds no list.
        if ((mask and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val contentPadding = ScreenInsets.withInsets(
                padding,
                null,
                null,
                null,
                PaddingLambda(9),
                composer,
                mask and 14 or 0x30000,
                15
            )
            val spacing = Arrangement.g(16f)
            composer.startReplaceableGroup(804928200)

            // Kotlin's boolean or does not short-circuit, so changed is called on every callback,
            // state and handler even after one returns true.
            val callbacksChanged = composer.changed(onClose) or composer.changed(onRetry) or composer.changed(onClaim) or composer.changed(onClaimDay7)

            val daysChanged = callbacksChanged or composer.changed(days)

            val handlersChanged = daysChanged or composer.changed(dayKey) or composer.changed(dayType) or composer.changed(day7Key) or composer.changed(day7Type)

            val anyChanged = handlersChanged or composer.changed(gems)

            var nextVal = composer.rememberedValue()
            // A new ClockInListItems is stored with updateRememberedValue only when some changed
            // call returned true or rememberedValue() returned Composer.Companion.Empty. Otherwise
            // the remembered object is reused as the block.
            if (anyChanged || nextVal === Composer.Companion.Empty) {
                nextVal = ClockInListItems(
                    onClose,
                    onRetry,
                    onClaim,
                    onClaimDay7,
                    days,
                    dayKey,
                    dayType,
                    day7Key,
                    day7Type,
                    gems
                )
                composer.updateRememberedValue(nextVal)
            }
            @Suppress("UNCHECKED_CAST")
            val block = nextVal as Function1<Any?, Unit>
            composer.endReplaceableGroup()
            LazyDslKt.a(null, null, contentPadding, false, spacing, null, null, false, block, composer, 24576, 235)
        }
    }
}
