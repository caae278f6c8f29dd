/*
 * Builds the search header: a toolbar row with a back button and a title, a pill-shaped search
 * field, and a fixed-height status line. Each user interaction becomes a SearchAction passed to
 * the single onAction callback, so these composables hold no state and redraw from SearchStateUi
 * alone. isError changes only the surface tint and elevation, while state.searchResult picks the
 * status line.
 */
package app.recognition.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mushroom.identifier.app.R
import search2.SearchAction
import search2.SearchResult
import search2.SearchStateUi
import app.ui.toolbar.BarHeight
import app.ui.toolbar.IconButton
import app.ui.toolbar.Title
import app.ui2.AppThemeColors
import app.animation.AnimatedFadeVisibility

@Composable
fun StatusScreen(
    modifier: Modifier = Modifier,
    isError: Boolean,
    state: SearchStateUi,
    onAction: (SearchAction) -> Unit,
) {
    // With isError the header gets a pale tinted background and a 4dp shadow; otherwise it is
    // transparent and flat, so whatever lies behind shows through.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = if (isError) Color(0xFFF4EAE7) else Color.Transparent,
        elevation = if (isError) 4.dp else 0.dp,
    ) {
        // statusBarsPadding keeps the toolbar row below the system status bar when the screen is
        // drawn edge to edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding(),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(BarHeight.dp)
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(Modifier, Icons.Filled.ArrowBack, false) {
                    onAction(SearchAction.CloseButtonClicked)
                }
                // Weight 1f gives the title all the width left after the back button; its text
                // switches on isAddMode.
                Title(
                    Modifier
                        .weight(1f)
                        .padding(start = 8.dp, end = 8.dp),
                    if (state.isAddMode)
                        stringResource(R.string.search_add_mode_title)
                    else
                        stringResource(R.string.search_title),
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Typing sends SearchQueryChanged with the new text, and a click sends
            // SearchBarFocused; the field shows state.searchQuery, so the displayed text changes
            // only after the caller updates the state.
            ActionButton(
                modifier = Modifier,
                text = state.searchQuery,
                onValueChange = { onAction(SearchAction.SearchQueryChanged(it)) },
                onClick = { onAction(SearchAction.SearchBarFocused) }
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The fixed 32dp height keeps the header the same size whichever status line is shown,
            // including none.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(32.dp)
                    .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
            ) {
                // Result variants other than empty and loaded leave this box blank.
                when (val res = state.searchResult) {
                    SearchResult.SearchResultEmpty -> EmptyMessage()

                    is SearchResult.SearchResultLoaded ->
                        AnimatedFadeVisibility(visible = res.count >= 0) {
                            QuantityText(count = res.count)
                        }

                    else -> {}
                }
            }
        }
    }
}

@Composable
fun QuantityText(
    modifier: Modifier = Modifier,
    count: Int,
) {
    Text(
        modifier = modifier,
        text = buildAnnotatedString {
            // count both picks the plural form and fills it in. For example, count 12 with the
            // text "Found 12 objects" gives start 6 and end 8, so only "12" is recolored.
            val string = pluralStringResource(id = R.plurals.found_objects, count, count)
            val start = string.indexOf(count.toString())
            val firstOf = start + count.toString().length
            append(string)
            // Highlight the number inside the quantity text
            addStyle(
                style = SpanStyle(
                    color = Color(0xFF7F8832)
                ),
                start = start,
                end = firstOf,
            )
        },
        color = Color(0xFF746B50),
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 18.sp,
    )
}

/**
 * Label shown for an empty search result, using the search_popular_groups string in the primary
 * text colour.
 */
@Composable
fun EmptyMessage(
    modifier: Modifier = Modifier,
) {
    Text(
        modifier = modifier,
        text = stringResource(R.string.search_popular_groups),
        color = AppThemeColors.textPrimary,
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp,
        lineHeight = 18.sp,
    )
}

@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    text: String,
    onValueChange:  (String) -> Unit,
    onClick: () -> Unit
) {
    // The clip and the shape both use CircleShape, giving a white pill-shaped container with 16dp
    // side margins; SearchField receives the text and both callbacks unchanged.
    Surface(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .clip(CircleShape),
        shape = CircleShape,
        color = Color.White,
    ) {
        SearchField(
            text = text,
            onValueChange = onValueChange,
            onClick = onClick
        )
    }
}
