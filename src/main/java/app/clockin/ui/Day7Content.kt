/*
 * Restart block for day7Dialog: invoke ignores its own flags and calls
 * ClockInComponents.day7Dialog with the captured modifier, claimed, today and onClick, passing
 * changed or 1 through RecomposeScopeImplKt.a as the mask.
 */
package app.clockin.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier

class Day7Content(
    val modifier: Modifier,
    val claimed: Boolean,
    val today: Boolean,
    val onClick: () -> Unit,
    val changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        var mask = RecomposeScopeImplKt.a(changed or 1)
        ClockInComponents.day7Dialog(
            modifier,
            claimed,
            today,
            onClick,
            composer,
            mask
        )
    }
}
