/*
 * Shows the no-matches result as a scrollable column centered horizontally: an illustration, a
 * title, a sentence whose linked part starts a search by name, an "or" label, a retake button, and
 * a spacer as tall as the navigation bar. The caller's two callbacks are handed straight to the
 * two buttons, and the screen keeps no state beyond its scroll position. SearchByNameButton turns
 * the string resource's URL spans into URL annotations through UrlSpanAnnotator and calls back
 * only for the url "search".
 */
package app.pager

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.components.ClickableText
import app.ui.text.annotatedStringResource
import app.ui2.AppThemeColors
import mushroom.identifier.app.R

@Composable
fun NoMatchesContent(
    modifier: Modifier = Modifier,
    onSearchByNameClicked: () -> Unit,
    onRetakeClicked: () -> Unit
) {
    // Vertical scrolling keeps every element reachable when the screen is shorter than the stacked
    // content; the caller's modifier is applied before fillMaxSize and the scroll.
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.Companion.height(48.dp))

        // Illustration
        ErrorIcon(
            Modifier.Companion.height(232.dp).sizeIn(maxWidth = 360.dp),
            R.drawable.img_no_matches
        )

        // This gap and the two around the "or" label come from dimension resources, so they can
        // differ per device configuration, while the other gaps are fixed dp values.
        Spacer(modifier = Modifier.Companion.height(dimensionResource(R.dimen.result_no_matches_gap_large)))

        // Description
        Text(
            text = stringResource(R.string.result_no_matches_title),
            modifier = Modifier.Companion.padding(horizontal = 24.dp),
            color = AppThemeColors.titleText,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold
        )

        Spacer(modifier = Modifier.Companion.height(12.dp))

        // "Search by name" button
        SearchByNameButton(onSearchByNameClicked)

        Spacer(modifier = Modifier.Companion.height(dimensionResource(R.dimen.result_no_matches_gap)))

        // Plain label between the two actions; unlike the title and the search sentence it has no
        // horizontal padding.
        Text(
            text = stringResource(R.string.result_no_matches_or),
            color = Color(0xFF7F765C),
            fontSize = 16.sp
        )

        Spacer(modifier = Modifier.Companion.height(dimensionResource(R.dimen.result_no_matches_gap)))

        // "Retake" button
        RetakeButton(onRetakeClicked)

        Spacer(modifier = Modifier.Companion.height(16.dp))

        Spacer(modifier = Modifier.Companion.weight(1.0f))

        // Bottom spacer for the navigation bar height
        Spacer(
            modifier = Modifier.Companion.windowInsetsBottomHeight(WindowInsets.navigationBars)
        )
    }
}

@OptIn(ExperimentalTextApi::class)
@Composable
fun SearchByNameButton(onClick: () -> Unit) {
    // Spans that are ParcelableSpan go to UrlSpanAnnotator with the builder as receiver; any other
    // span yields false at once, and the result is true only when the span was a URLSpan that got
    // annotated.
    val annotatedText = annotatedStringResource(R.string.result_no_matches_search) { span, start, end -> span is android.text.ParcelableSpan && UrlSpanAnnotator(this, span, start, end) }

    // Base style for the whole sentence; UrlSpanAnnotator adds the link color and bold weight on
    // top of it for the linked part.
    val textStyle = TextStyle(
        color = Color(0xFF7F765C),
        fontSize = 16.sp,
        textAlign = TextAlign.Center
    )

    ClickableText(
        text = annotatedText,
        modifier = Modifier.Companion.padding(horizontal = 24.dp),
        style = textStyle,
        onClick = { urlAnnotation: UrlAnnotation ->
            if (urlAnnotation.url == "search") {
                // Fires only for an annotation whose url is exactly "search"; a tap on any other
                // URL annotation is ignored.
                onClick()
            }
        }
    )
}
