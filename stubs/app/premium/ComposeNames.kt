// Stand-in names: the shrunken build's mangled calls that app.premium calls.
package app.premium

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import compose.call

fun Arrangement.g(space: Float) = spacedBy(space.dp)
fun MaterialTheme.a(composer: Composer) = composer.call { colors }
