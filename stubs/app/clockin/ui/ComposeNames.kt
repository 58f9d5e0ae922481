// Stand-in names: the shrunken build's outlined Composer step and mangled calls that app.clockin.ui calls.
package app.clockin.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp

/** Ends a node when [node], else a replaceable group. */
fun Composer.S(node: Boolean) = if (node) endNode() else endReplaceableGroup()

fun Arrangement.g(space: Float) = spacedBy(space.dp)

/** TextAlign from its compiled value (the constructor is internal in Compose). */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun TextAlign(value: Int) = androidx.compose.ui.text.style.TextAlign(value)
