/*
 * Builds a PaddingValues from the scaffold's padding with chosen sides replaced, for content
 * inside a Scaffold.
 */
package insets

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import compose.call

object ScreenInsets {
    /**
     * The scaffold's [padding] with [start], [top] and [end] where given (null keeps the scaffold's side) and the
     * bottom from [bottom] applied to the scaffold's bottom.
     */
    fun withInsets(padding: PaddingValues, start: Dp?, top: Dp?, end: Dp?, bottom: (Dp) -> Dp, composer: Composer, changed: Int, mask: Int): PaddingValues {
        // The layout direction decides which physical side start and end read from. Example: a
        // scaffold bottom of 24dp with PaddingLambda(8) as bottom gives 32dp.
        val direction = composer.call { LocalLayoutDirection.current }
        return PaddingValues(
            start ?: padding.calculateStartPadding(direction),
            top ?: padding.calculateTopPadding(),
            end ?: padding.calculateEndPadding(direction),
            bottom(padding.calculateBottomPadding()),
        )
    }
}
