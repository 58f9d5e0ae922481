/*
 * Adapts a call with raw numeric parameters and a default mask to the BookText composable. For
 * each parameter it chooses the default when that mask bit is set. It turns raw Longs into sp and
 * colour values and the overflow number into a TextOverflow, and gathers the remaining style
 * fields into one TextStyle.
 */
package booktext

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import components.BookText
import compose.bit
import compose.call

object BookTextKt {
    /**
     * components.BookText in its compiled form. [letterSpacing] and [lineHeight] are in sp, [background] is ARGB,
     * [overflow] is 1 clip, 2 ellipsis or 3 visible; [mask] marks the parameters that take their defaults (a Compose
     * default mask).
     */
    fun brushText(
        modifier: Modifier?, text: String, letterSpacing: Long, lineHeight: Long, strokeBrush: Brush, color: Color,
        fontFamily: FontFamily?, strokeWidth: Float, shadow: Shadow?, fontSize: TextUnit, fontWeight: FontWeight?,
        background: Long, textAlign: TextAlign?, maxLines: Int, overflow: Int, textDecoration: TextDecoration?,
        composer: Composer, changed: Int, changed1: Int, mask: Int,
    ) = composer.call {
        // The mask alone decides between the raw value and the default. For example, with bit 2
        // set, letterSpacing is ignored and becomes Unspecified; with it clear, a Long of 2
        // becomes 2.sp.
        val style = TextStyle(
            fontFamily = fontFamily,
            letterSpacing = if (mask.bit(2)) TextUnit.Unspecified else letterSpacing.toFloat().sp,
            background = if (mask.bit(11)) Color.Unspecified else Color(background),
            textDecoration = textDecoration, textAlign = textAlign ?: TextAlign.Unspecified,
        )
        // Bit 14 forces overflow to 1, which lands in the else branch as Clip. Any number other
        // than 2 or 3, such as 0, also clips.
        val cut = when (if (mask.bit(14)) 1 else overflow) {
            2 -> TextOverflow.Ellipsis
            3 -> TextOverflow.Visible
            else -> TextOverflow.Clip
        }
        // The remaining defaults: bit 7 gives a stroke width of 8, bit 3 an Unspecified line
        // height, and bit 13 no line limit through Int.MAX_VALUE.
        BookText(
            modifier ?: Modifier, text, color, if (mask.bit(7)) 8f else strokeWidth, fontSize,
            if (mask.bit(3)) TextUnit.Unspecified else lineHeight.toFloat().sp, strokeBrush, fontWeight,
            if (mask.bit(13)) Int.MAX_VALUE else maxLines, cut, shadow, style,
        )
    }
}
