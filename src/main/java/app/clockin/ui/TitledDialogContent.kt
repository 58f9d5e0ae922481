/*
 * Restart block for titledDialog: invoke ignores its own flags and calls
 * ClockInComponents.titledDialog with the captured modifier, claimed, today, title, reward and
 * onClick, passing changed or 1 through RecomposeScopeImplKt.a as the mask.
 */
package app.clockin.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier

class TitledDialogContent(
    val modifier: Modifier,
    val claimed: Boolean,
    val today: Boolean,
    val title: String,
    val reward: Int,
    val onClick: () -> Unit,
    val changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        var mask = RecomposeScopeImplKt.a(changed or 1)
        ClockInComponents.titledDialog(
            modifier,
            claimed,
            today,
            title,
            reward,
            onClick,
            composer,
            mask
        )
    }
}
