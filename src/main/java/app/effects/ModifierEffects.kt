/*
 * A fade-in modifier: the element starts fully transparent and animates to opaque after it enters
 * composition.
 */
package app.effects

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer

object ModifierEffects {
    /** Fades the content in over [durationMillis] when it first shows. */
    fun applyEffect(modifier: Modifier, durationMillis: Int): Modifier = modifier.composed {
        // remember keeps the same Animatable across recompositions, so alpha does not drop back to
        // 0.
        val alpha = remember { Animatable(0f) }
        // Keying on Unit runs the animation once, when the element enters composition; later
        // recompositions do not restart it.
        LaunchedEffect(Unit) { alpha.animateTo(1f, tween(durationMillis)) }
        graphicsLayer { this.alpha = alpha.value }
    }
}
