// Stand-in names: the shrunken build's material facades, handing on to the real Text and Surface.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.material

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import compose.bit
import compose.call

typealias TextKt = TextCalls
typealias SurfaceKt = SurfaceCalls

object TextCalls {
    /**
     * changed and changed1 are both ignored, so Text runs with changed flags 0, unlike the
     * compiled call, which passes the caller's flags on.
     */
    fun b(
        text: String, modifier: Modifier?, color: Color, fontSize: TextUnit, fontStyle: FontStyle?, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: TextUnit,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?,
        style: TextStyle?, composer: Composer, changed: Int, changed1: Int, mask: Int,
    ) = composer.call {
        Text(text, modifier ?: Modifier, if (mask.bit(2)) Color.Unspecified else color, if (mask.bit(3)) TextUnit.Unspecified else fontSize,
            fontStyle, fontWeight, fontFamily, if (mask.bit(7)) TextUnit.Unspecified else TextUnit(letterSpacing), textDecoration, textAlign,
            if (mask.bit(10)) TextUnit.Unspecified else lineHeight, if (mask.bit(11)) TextOverflow.Clip else TextOverflow(overflow),
            mask.bit(12) || softWrap, if (mask.bit(13)) Int.MAX_VALUE else maxLines, if (mask.bit(14)) 1 else minLines,
            onTextLayout ?: {}, style ?: LocalTextStyle.current)
    }
}

object SurfaceCalls {
    /**
     * changed is ignored, so Surface runs with changed flags 0, unlike the compiled call, which
     * passes the caller's flags on.
     */
    fun a(
        modifier: Modifier?, shape: Shape?, color: Color, contentColor: Long, border: BorderStroke?, elevation: Float,
        content: Function2<Composer, Int, *>, composer: Composer, changed: Int, mask: Int,
    ) = composer.call {
        val background = if (mask.bit(2)) MaterialTheme.colors.surface else color
        @Suppress("UNCHECKED_CAST")
        Surface(modifier ?: Modifier, shape ?: RectangleShape, background, if (mask.bit(3)) contentColorFor(background) else Color(contentColor.toULong()),
            border, if (mask.bit(5)) 0.dp else elevation.dp, content as @Composable () -> Unit)
    }
}
