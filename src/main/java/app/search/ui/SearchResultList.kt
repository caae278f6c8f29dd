/*
 * Draws a paged list of results under an optional sticky row of filter chips, using a private chip
 * composable. The caller owns the scroll state, the paging items and the collapsed flag. Taps on
 * chips and items only go back through the callbacks, so selection and filtering happen outside.
 * Each chip is drawn selected or not from its own isSelected flag.
 */
package app.search.ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import app.recognition.ui.SearchResultItem
import app.ui2.AppThemeColors
import mushroom.identifier.app.R
import search.popular_group.SearchFilterChip
import search2.SearchMushroomInfo

// The members of a popular group, paged, under its filter chips (which stay on top while the list scrolls and
// get a shadow once the toolbar is collapsed).
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SearchResultList(
    modifier: Modifier = Modifier,
    listState: LazyListState,
    items: LazyPagingItems<SearchMushroomInfo>,
    chips: List<SearchFilterChip>,
    isCollapsed: Boolean,
    onItemClick: (SearchMushroomInfo) -> Unit,
    onChipClick: (SearchFilterChip) -> Unit,
) {
    // The bottom padding is the navigation bar inset plus 16dp, so the last result can scroll
    // clear of the system bar; for example, a 48dp bar gives 64dp.
    val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 16.dp
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(bottom = bottomPadding),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // With no chips, no header item is added, so the first result is the list's first item.
        if (chips.isNotEmpty()) {
            // stickyHeader needs the ExperimentalFoundationApi opt-in; the header stays pinned at
            // the top while the results scroll beneath it.
            stickyHeader {
                // The opaque colour hides the results that scroll under the header. Elevation is
                // 4dp only while the toolbar is collapsed, which gives the shadow, and 0dp
                // otherwise.
                Surface(color = Color(0xFFE5E2C1), elevation = if (isCollapsed) 4.dp else 0.dp) {
                    // There is no bottom padding here because the column's 16dp item spacing
                    // already separates the chip row from the first result.
                    LazyRow(
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 0.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Each chip reports itself to onChipClick, and the caller decides what
                        // selection changes.
                        items(chips) { chip -> FilterChip(chip, onClick = { onChipClick(chip) }) }
                    }
                }
            }
        }
        // Keys come from serverObjectId, so item state stays with the same object as pages load.
        // Indexing into items also prompts paging to load more, and a null placeholder slot draws
        // nothing.
        items(count = items.itemCount, key = items.itemKey { it.serverObjectId }) { index ->
            items[index]?.let { item ->
                SearchResultItem(Modifier.padding(horizontal = 16.dp), item, onClick = { onItemClick(item) })
            }
        }
    }
}

/**
 * A Material Surface with onClick is experimental, hence the opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun FilterChip(chip: SearchFilterChip, onClick: () -> Unit) {
    // The All chip has a fixed string, while item chips carry their own string resource.
    val title = when (chip) {
        is SearchFilterChip.AllChip -> stringResource(R.string.search_filter_all)
        is SearchFilterChip.ItemChip -> stringResource(chip.titleRes)
    }
    // A selected chip is filled with primary and has white text. An unselected chip is white with
    // textPrimary text. Both keep the primary border.
    Surface(
        onClick = onClick,
        shape = CircleShape,
        color = if (chip.isSelected) AppThemeColors.primary else Color.White,
        border = BorderStroke(1.dp, AppThemeColors.primary),
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = if (chip.isSelected) Color.White else AppThemeColors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
