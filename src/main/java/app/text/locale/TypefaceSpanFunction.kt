/*
 * Applies a resolved typeface to one range of a spannable. Each invocation resolves the style's
 * font attributes through the supplied resolver and adds a new span, so calling it twice on a
 * range stacks two spans.
 */
package app.text.locale

import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.android.style.TypefaceSpan
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight

// Resolves the typeface of a span style and sets it on the given range.
class TypefaceSpanFunction(
    private val spannable: Spannable,
    private val typefaceResolver: ((FontFamily?, FontWeight?, FontStyle?, FontSynthesis?) -> Typeface),
) : Function3<SpanStyle, Int, Int, Unit> {

    override fun invoke(styleInfo: SpanStyle, start: Int, end: Int) {
        // Null attributes fall back to defaults: weight becomes Normal, style becomes Normal, and
        // synthesis becomes All. The font family is passed on as is, even when null.
        val typeface = typefaceResolver(
            styleInfo.fontFamily,
            styleInfo.fontWeight ?: FontWeight.Normal,
            FontStyle(styleInfo.fontStyle?.value ?: FontStyle.Normal.value),
            styleInfo.fontSynthesis ?: FontSynthesis.All,
        )
        // Exclusive-exclusive flags mean text inserted at either boundary of the range does not
        // take this typeface.
        spannable.setSpan(
            TypefaceSpan(typeface),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
}
