// Stand-in names: the shrunken build's animation.core facades, each handing on to the real animation call.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.animation.core

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import compose.bit
import compose.call

typealias InfiniteTransitionKt = InfiniteTransitionCalls
typealias AnimationSpecKt = AnimationSpecCalls

object InfiniteTransitionCalls {
    fun c(label: String, composer: Composer, changed: Int) = composer.call { rememberInfiniteTransition(label) }

    fun <T, V : AnimationVector> b(
        transition: InfiniteTransition, initial: T, target: T, converter: TwoWayConverter<T, V>,
        spec: InfiniteRepeatableSpec<T>, label: String, composer: Composer, changed: Int,
    ): State<T> = composer.call { transition.animateValue(initial, target, converter, spec, label) }
}

object AnimationSpecCalls {
    /**
     * Mask bit 0 goes unread, so durationMillis is always used as passed, unlike tween, which
     * defaults it to 300 ms.
     */
    fun <T> d(durationMillis: Int, delayMillis: Int, easing: Easing, mask: Int) =
        tween<T>(durationMillis, if (mask.bit(1)) 0 else delayMillis, if (mask.bit(2)) FastOutSlowInEasing else easing)

    fun <T> a(animation: DurationBasedAnimationSpec<T>, repeatMode: RepeatMode, startOffset: Long, mask: Int) =
        infiniteRepeatable(animation, if (mask.bit(1)) RepeatMode.Restart else repeatMode, if (mask.bit(2)) StartOffset(0) else StartOffset(startOffset))
}
