/*
 * Supplies the content block for an animated-visibility scope. invoke ignores the scope and its
 * changed flags and calls ClockInComponents.animatedVisibilityContent with 0 and the composer.
 * ENTER and EXIT are shared instances holding variant 0 and 1.
 */
package app.clockin.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import functions.ComposableFunction3

/**
 * Content lambda for AnimatedVisibility; both variants render the same content.
 */
class AnimatedVisibilityLambda(
    val variant: Int,
) : ComposableFunction3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int,
    ) {
        when (variant) {
            0 -> ClockInComponents.animatedVisibilityContent(0, composer)
            else -> ClockInComponents.animatedVisibilityContent(0, composer)
        }
    }

    companion object {
        @JvmField
        val ENTER = AnimatedVisibilityLambda(0)

        @JvmField
        val EXIT = AnimatedVisibilityLambda(1)
    }
}
