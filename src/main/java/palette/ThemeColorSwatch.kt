/*
 * A plain colour sample for palette lists.
 */
package palette

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A round 24dp sample of [color]. */
@Composable
fun ThemeColorSwatch(color: Color) {
    // Clip comes before background so the fill is a circle; in the other order the background
    // would paint a square.
    Box(Modifier.size(24.dp).clip(CircleShape).background(color))
}
