/*
 * Converts a styled string resource into an AnnotatedString. The plain text is appended once, then
 * each span of the resource is either handled by spanHandler or mapped to a SpanStyle over the
 * same range. Unknown spans, and StyleSpans other than bold, italic and bold-italic, are dropped.
 */
package app.ui.text

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

// A styled string resource (<b>, <i>, <u>, <strike>, <font color>) as an AnnotatedString. spanHandler gets each span
// first, with its range, and returns true when it has styled it itself.
@Composable
fun annotatedStringResource(
    @StringRes id: Int,
    spanHandler: (AnnotatedString.Builder.(span: Any, start: Int, end: Int) -> Boolean)? = null,
): AnnotatedString {
    // Reading the configuration local makes this recompose when the configuration, such as the
    // locale, changes, so getText runs again.
    LocalConfiguration.current
    // getText, unlike getString, keeps the spans produced by the resource's markup.
    val text = LocalContext.current.resources.getText(id)
    return buildAnnotatedString {
        append(text.toString())
        // A resource without markup is not Spanned and is returned unstyled.
        if (text !is Spanned) return@buildAnnotatedString
        // The span offsets can be used as they are, because the builder holds exactly the resource
        // text appended from offset 0.
        text.getSpans(0, text.length, Any::class.java).forEach { span ->
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            // A handler that returns true takes over that span, and the default mapping below is
            // skipped for it.
            if (spanHandler?.invoke(this, span, start, end) == true) return@forEach
            val style = when (span) {
                is StyleSpan -> when (span.style) {
                    Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
                    Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
                    Typeface.BOLD_ITALIC -> SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
                    else -> null
                }
                is UnderlineSpan -> SpanStyle(textDecoration = TextDecoration.Underline)
                is StrikethroughSpan -> SpanStyle(textDecoration = TextDecoration.LineThrough)
                is ForegroundColorSpan -> SpanStyle(color = Color(span.foregroundColor))
                else -> null
            }
            // A null style, for a span with no mapping, adds nothing.
            if (style != null) addStyle(style, start, end)
        }
    }
}
