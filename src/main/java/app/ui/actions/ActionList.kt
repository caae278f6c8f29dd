/*
 * Builds a collection-picking sheet: a header bar with close, a mode-dependent title and an add
 * button, above a scrolling CollectionList. ActionList owns the LazyListState and passes it both
 * to CollectionList and, through rememberIsAtTop, to the header. The header shows elevation only
 * while isAtTop is false. Every user action leaves as a CollectionsSheetEvent through the single
 * onAction callback, and weight is passed down to scale the header's status-bar spacer.
 */
package app.ui.actions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.CollectionsSheetEvent
import app.ui.SelectMushroomsCollectionStateUi
import collections.CollectionList
import app.ui2.AppThemeColors
import app.ui.text.AppText
import mushroom.identifier.app.R
import util.rememberIsAtTop

/**
 * Lays out header and list in a full-size column. The list takes all height left after the header
 * because of weight(1f).
 */
@Composable
internal fun ActionList(
    modifier: Modifier = Modifier,
    weight: Float,
    state: SelectMushroomsCollectionStateUi,
    onAction: (CollectionsSheetEvent) -> Unit,
) {
    // Hoisted here so one scroll state feeds both CollectionList and rememberIsAtTop.
    val listState = rememberLazyListState()
    val isAtTop = rememberIsAtTop(listState)
    Column(modifier = modifier.fillMaxSize()) {
        // enabled only sets elevation: 4dp while isAtTop reports false, 0dp otherwise, so a shadow
        // appears once the list is scrolled.
        ActionItem(
            enabled = !isAtTop.value,
            weight = weight,
            uiState = state,
            onAction = onAction,
        )
        // The bottom padding is the navigation bar inset plus 16dp; for example, a 48dp bar gives
        // 64dp, letting the last collection scroll above the bar.
        val contentPadding = PaddingValues(
            start = 8.dp,
            top = 16.dp,
            end = 8.dp,
            bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 16.dp,
        )
        // The click lambda is remembered per onAction instance, and each click wraps the item in
        // CollectionItemClicked.
        CollectionList(
            modifier = Modifier.weight(1f),
            collections = state.collections,
            onCollectionClicked = remember(onAction) { { item -> onAction(CollectionsSheetEvent.CollectionItemClicked(item)) } },
            listState = listState,
            contentPadding = contentPadding,
        )
    }
}

/**
 * Header row of the sheet, with no state of its own; every control reports through onAction.
 */
@Composable
internal fun ActionItem(
    enabled: Boolean,
    weight: Float,
    uiState: SelectMushroomsCollectionStateUi,
    onAction: (CollectionsSheetEvent) -> Unit,
) {
    Surface(
        color = Color(0xFFE5E2C1),
        elevation = if (enabled) 4.dp else 0.dp,
    ) {
        // The spacer height is the status-bar top inset times weight: a 24dp inset with weight 0.5
        // gives 12dp, and weight 0 gives none.
        Column {
            // Room for the status bar, scaled by weight.
            Spacer(Modifier.height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding() * weight))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 12.dp, end = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Like the list click, the close and add lambdas are remembered keyed on onAction.
                IconButton(onClick = remember(onAction) { { onAction(CollectionsSheetEvent.CloseClicked) } }) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                    )
                }
                // The title depends on the sheet's mode.
                val titleRes = when (uiState.mode.ordinal) {
                    // The title is matched by the mode's ordinal, so reordering the enum constants
                    // changes which title shows. Ordinal 0 selects, 1 moves, and any other ordinal
                    // throws NoWhenBranchMatchedException.
                    0 -> R.string.select_collection
                    1 -> R.string.move_to_collection
                    else -> throw NoWhenBranchMatchedException()
                }
                // weight(1f) gives the title the row width left by the icon, spacer and button.
                // Longer text is cut to one line with an ellipsis.
                AppText(
                    text = stringResource(titleRes),
                    modifier = Modifier.weight(1f),
                    color = AppThemeColors.textPrimary,
                    letterSpacing = 1.sp,
                    fontSize = 14.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(Modifier.width(8.dp))
                // The button has a fixed 40dp height with a white label on a custom background.
                Button(
                    modifier = Modifier.height(40.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF895327)),
                    onClick = remember(onAction) { { onAction(CollectionsSheetEvent.AddCollectionClicked) } },
                ) {
                    Text(
                        text = stringResource(R.string.add),
                        color = Color.White,
                        fontSize = 14.sp,
                    )
                }
            }
            // Adds 8dp below the row, ahead of the list's own 16dp top padding.
            Spacer(Modifier.height(8.dp))
        }
    }
}
