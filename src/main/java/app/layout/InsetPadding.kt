/*
 * Wraps a PaddingValues so that each side is recalculated on every read through an optional
 * function. Start and end are mapped to left and right by layout direction.
 */
package app.layout

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

object InsetPadding {
    /**
     * [padding] with each side passed through its function, or kept where that is null. The
     * composer, changed flags and default mask are the compiled call's and are not read.
     */
    fun adjusted(
        padding: PaddingValues,
        start: ((Dp) -> Any?)?,
        top: ((Dp) -> Any?)?,
        end: ((Dp) -> Any?)?,
        bottom: ((Dp) -> Any?)?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ): PaddingValues = object : PaddingValues {
        // In right-to-left layout the left side is the end, so the end function applies. For
        // example, with Rtl and an end function that adds 16dp, a left padding of 8dp becomes
        // 24dp.
        override fun calculateLeftPadding(layoutDirection: LayoutDirection) =
            padding.calculateLeftPadding(layoutDirection).by(if (layoutDirection == LayoutDirection.Ltr) start else end)

        // Top and bottom do not depend on direction, so their functions apply as given.
        override fun calculateTopPadding() = padding.calculateTopPadding().by(top)

        override fun calculateRightPadding(layoutDirection: LayoutDirection) =
            padding.calculateRightPadding(layoutDirection).by(if (layoutDirection == LayoutDirection.Ltr) end else start)

        override fun calculateBottomPadding() = padding.calculateBottomPadding().by(bottom)
    }

    /**
     * A null function, or a function that returns null, keeps the side as it is. Any other result
     * must be a Dp or the cast throws.
     */
    private fun Dp.by(change: ((Dp) -> Any?)?) = (change?.invoke(this) ?: this) as Dp
}
