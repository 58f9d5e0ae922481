/*
 * Draws outlined text by stacking two BasicTexts in a Box. Both get the same text, overflow and
 * line limit, so they lay out alike and their glyphs line up.
 */
package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * [text] filled with [color] over an outline (hidden from semantics) drawn with [strokeBrush], [strokeWidth] px
 * wide, which casts [shadow]; [style] gives the rest of the look.
 */
@Composable
fun BookText(
    modifier: Modifier,
    text: String,
    color: Color,
    strokeWidth: Float,
    fontSize: TextUnit,
    lineHeight: TextUnit,
    strokeBrush: Brush = SolidColor(Color.White),
    fontWeight: FontWeight? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    shadow: Shadow? = null,
    style: TextStyle = TextStyle.Default,
) {
    val fill = style.copy(color = color, fontSize = fontSize, fontWeight = fontWeight, lineHeight = lineHeight)
    Box(modifier) {
        // The brush replaces the fill colour for the outline, and only the outline gets the
        // shadow, so the fill casts none.
        val outline = fill.copy(brush = strokeBrush, drawStyle = Stroke(strokeWidth), shadow = shadow)
        // Drawn first, under the fill. A stroke straddles the glyph edge, so the fill covers its
        // inner half and only about half of strokeWidth shows outside the letters.
        BasicText(text, Modifier.clearAndSetSemantics {}, outline, overflow = overflow, maxLines = maxLines)
        BasicText(text, style = fill, overflow = overflow, maxLines = maxLines)
    }
}
