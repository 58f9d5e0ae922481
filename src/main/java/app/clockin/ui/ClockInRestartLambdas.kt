/*
 * Restart lambdas that Compose calls to recompose the clock-in header and the reward dialog. Each
 * one stores the arguments of the original call and passes them back together with its stored
 * changed flags.
 */
package app.clockin.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

/** Restart entry for render that replays the captured arguments. */
class ClockInHeaderLambda(
    val day: Int,
    val gems: Long,
    val onClick: () -> Unit,
    val onRetry: () -> Unit,
    val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Compose's incoming flags are not used. The stored changed value, with its lowest bit set, is
     * passed through RecomposeScopeImplKt.a.
     */
    override fun invoke(composer: Composer, flags: Int) =
        render(day, gems, onClick, onRetry, composer, RecomposeScopeImplKt.a(changed or 1))
}

/** Restart entry for QRewardDialogContent that replays the captured arguments. */
class RewardDialogLambda(val flags: Int, val changed: Int, val onClick: () -> Unit) : Function2<Composer, Int, Unit> {
    /**
     * Same replay as above. The parameter Compose passes is ignored, and the stored flags and
     * onClick are passed on in the order QRewardDialogContent takes them.
     */
    override fun invoke(composer: Composer, ignored: Int) =
        QRewardDialogContent(flags, onClick, composer, RecomposeScopeImplKt.a(changed or 1))
}
