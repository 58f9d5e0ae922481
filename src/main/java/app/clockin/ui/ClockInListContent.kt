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
    val onC: () -> Unit,
    val onR: () -> Unit,
    val onS: () -> Unit,
    val onD: () -> Unit,
    val firstState: MutableState<Any?>,
    val firstHandler: Function2<*, *, *>,
    val secondHandler: Function2<*, *, *>,
    val thirdHandler: Function2<*, *, *>,
    val fourthHandler: Function2<*, *, *>,
    val secondState: MutableState<Any?>,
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

            val onCCallback = onC
            val onRCallback = onR
            val onSCallback = onS
            val onDCallback = onD
            // Kotlin's boolean or does not short-circuit, so changed is called on every callback, state
            // and handler even after one returns true.
            val invalidComposable = composer.changed(onCCallback) or composer.changed(onRCallback) or composer.changed(onSCallback) or composer.changed(onDCallback)

            val firstStateValue = firstState
            val firstStateChanged = invalidComposable or composer.changed(firstStateValue)

            val invalidMappedComposable = firstStateChanged or composer.changed(firstHandler) or composer.changed(secondHandler) or composer.changed(thirdHandler) or composer.changed(fourthHandler)

            val secondStateValue = secondState
            val newContentChanged = invalidMappedComposable or composer.changed(secondStateValue)

            var nextVal = composer.rememberedValue()
            // A new ClockInListItems is stored with updateRememberedValue only when some changed call returned true or
            // rememberedValue() returned Composer.Companion.Empty. Otherwise the remembered object is reused as the block.
            if (newContentChanged || nextVal === Composer.Companion.Empty) {
                nextVal = ClockInListItems(
                    onCCallback,
                    onRCallback,
                    onSCallback,
                    onDCallback,
                    firstStateValue,
                    firstHandler,
                    secondHandler,
                    thirdHandler,
                    fourthHandler,
                    secondStateValue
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
