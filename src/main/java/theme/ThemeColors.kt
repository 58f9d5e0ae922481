/*
 * Maps theme keys to colour lists and turns them into a Color or a Brush. A one-colour key always
 * gives a SolidColor, and a longer list gives a gradient. themeBrush is the horizontal, unreversed
 * shortcut.
 */
package theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** The app's one colour source: each theme key has one colour, or the stops of a gradient. */
object ThemeColors {
    private val palette = mapOf(
        "cl_primary" to listOf(Color(0xFF8E4DF6)),
        "cl_btn_bg" to listOf(Color(0xFFFFC93C), Color(0xFFFF8A00)),
        "cl_btn_text" to listOf(Color(0xFF3A1A00)),
        "cl_card_bg" to listOf(Color(0xFF24163F)),
        "cl_card_border" to listOf(Color(0xFF5B3A99)),
        "cl_text_primary" to listOf(Color(0xFFFFFFFF)),
        "cl_text_secondary" to listOf(Color(0xFFFFB74D)),
    )

    /** The key's colour, the first stop of a gradient; an unknown key throws NoSuchElementException. */
    fun color(key: String): Color = palette.getValue(key).first()

    /**
     * The key's brush: solid for one colour, else a gradient left to right, or top to bottom when
     * [vertical], with the stops reversed when [reversed]. [mask] is the compiled call's default
     * mask and is not read.
     */
    fun brush(vertical: Boolean, reversed: Boolean, key: String, mask: Int): Brush {
        // Reversing happens before the size check, so it only matters for gradients; an unknown
        // key throws here as well.
        val stops = palette.getValue(key).let { if (reversed) it.reversed() else it }
        return when {
            // For cl_btn_bg, reversed true puts its second stop first; cl_primary gives a
            // SolidColor whatever the flags.
            stops.size == 1 -> SolidColor(stops[0])
            vertical -> Brush.verticalGradient(stops)
            else -> Brush.horizontalGradient(stops)
        }
    }
}

fun themeBrush(key: String): Brush = ThemeColors.brush(false, false, key, 0)
