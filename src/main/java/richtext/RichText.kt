/*
 * Builds Compose annotated strings, either plain or with regex matches swapped for their first
 * group and styled apart.
 */
package richtext

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.graphics.Color

fun annotatedTextOf(text: String) = AnnotatedString(text)

/** [text] in [color], with each part that [pattern] matches shown as its first group, bold in [highlight]. */
fun highlightedText(text: String, pattern: String, color: Color, highlight: Color) = buildAnnotatedString {
    var start = 0
    for (match in Regex(pattern).findAll(text)) {
        withStyle(SpanStyle(color)) { append(text.substring(start, match.range.first)) }
        // The pattern must have a capture group, else groupValues[1] throws.
        withStyle(SpanStyle(highlight, fontWeight = FontWeight.Bold)) { append(match.groupValues[1]) }
        // For "a [b] c" and the pattern \[(.*?)\], the match spans 2..4, "b" is shown and start
        // moves to 5.
        start = match.range.last + 1
    }
    withStyle(SpanStyle(color)) { append(text.substring(start)) }
}
