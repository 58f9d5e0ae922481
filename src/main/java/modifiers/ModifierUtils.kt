/*
 * Width helper: fraction 0.5 takes half of the parent's maximum width, and 1 takes all of it.
 */
package modifiers

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier

object ModifierUtils {
    /** Fills [fraction] of the width that the parent offers. */
    fun fillFraction(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)
}
