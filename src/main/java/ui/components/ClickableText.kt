/*
 * A Compose text that reports clicks only on URL annotations. It hands the clicked character
 * offset from the foundation ClickableText to a lambda, which looks up the UrlAnnotation at that
 * offset.
 */
package ui.components

import androidx.compose.foundation.text.ClickableText as FoundationClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.style.TextOverflow

/**
 * Opting in is required because getUrlAnnotations and UrlAnnotation are experimental text APIs.
 * The click lambda is remembered with text and onClick as keys, so it is rebuilt when either one
 * changes.
 */
@OptIn(ExperimentalTextApi::class)
@Composable
fun ClickableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Integer.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onClick: (UrlAnnotation) -> Unit,
) {
    // Passes the URL annotation under the clicked character, if there is one.
    val onClickOffset: (Int) -> Unit = remember(text, onClick) {
        { offset ->
            text.getUrlAnnotations(offset, offset)
                .firstOrNull()?.let { onClick(it.item) }
        }
    }
    // Every layout parameter is forwarded unchanged. Only onClick is swapped for the
    // offset-to-annotation lambda, so clicks outside annotated ranges do nothing.
    FoundationClickableText(
        text = text,
        modifier = modifier,
        style = style,
        softWrap = softWrap,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        onClick = onClickOffset,
    )
}
