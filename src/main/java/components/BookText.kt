package components

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/** [text] in [color] over an outline of [strokeWidth] px drawn with [strokeBrush]. */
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
) {
    val style = TextStyle(fontSize = fontSize, fontWeight = fontWeight, lineHeight = lineHeight)
    Box(modifier) {
        val outline = style.merge(TextStyle(brush = strokeBrush, drawStyle = Stroke(strokeWidth)))
        Text(text, Modifier.clearAndSetSemantics {}, style = outline, maxLines = maxLines, overflow = overflow)
        Text(text, color = color, style = style, maxLines = maxLines, overflow = overflow)
    }
}
