/*
 * Turns each URLSpan in a styled string into a URL annotation drawn as a bold, link-colored run,
 * and reports whether it handled the span.
 */
package app.pager

import android.text.ParcelableSpan
import android.text.style.URLSpan
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.UrlAnnotation
import app.ui2.AppThemeColors

@OptIn(androidx.compose.ui.text.ExperimentalTextApi::class)
internal object UrlSpanAnnotator : (AnnotatedString.Builder, ParcelableSpan, Int, Int) -> Boolean {
    override fun invoke(
        builder: AnnotatedString.Builder,
        span: ParcelableSpan,
        start: Int,
        end: Int
    ): Boolean {
        if (span is URLSpan) {
            val url = span.url
            // The annotation and both styles cover the same start-to-end range, so the tappable
            // area matches the styled text.
            builder.addUrlAnnotation(UrlAnnotation(url), start, end)
            builder.addStyle(SpanStyle(color = AppThemeColors.link), start, end)
            builder.addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
            return true
        }
        // Any other span type leaves the builder unchanged.
        return false
    }
}
