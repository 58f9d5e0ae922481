// Stand-in helper for the shrunken Compose names: runs a real @Composable from code that holds the Composer.
package compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** Invokes [block] in its compiled form (composer, changed flags), as the shrunken build calls composables. */
@Suppress("UNCHECKED_CAST")
fun <T> Composer.call(block: @Composable () -> T): T = (block as (Composer, Int) -> T)(this, 0)

/** True when bit [i] of a compiled call's default mask is set: that parameter takes its default. */
fun Int.bit(i: Int): Boolean = (this shr i) and 1 != 0
