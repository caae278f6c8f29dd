/*
 * Shows every SearchGroup entry as a tappable card in an adaptive vertical grid and passes the
 * tapped group to onItemClick. SearchResultsLazyColumn lays out the grid, keying cells by ordinal
 * through ItemOrdinalKey. SearchResultItem draws one card, picking its image by the group's
 * ordinal and its title from titleRes.
 */
package app.recognition.ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import billing.result.SearchGroup
import app.ui2.AppThemeColors
import grouptext.titleRes
import shadow.defaultShadow
import mushroom.identifier.app.R

@Composable
fun SearchResultsLazyColumn(
    modifier: Modifier = Modifier,
    onItemClick: (type: SearchGroup) -> Unit,
    state: LazyGridState = rememberLazyGridState()
) {
    // Remembered so the same entries list is reused across recompositions.
    val entries = remember { SearchGroup.entries }
    // Adaptive(170.dp) fits as many columns of at least 170 dp as the width allows: a 360 dp
    // screen minus 16 dp of side padding leaves 344 dp, which gives two columns. The bottom
    // padding adds the navigation bar inset to 16 dp, so the last row can scroll clear of the
    // system bar.
    LazyVerticalGrid(GridCells.Adaptive(170.dp), modifier, state,
        contentPadding = PaddingValues(8.dp, 8.dp, 8.dp,
            WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // The click lambda is remembered per onItemClick and item, so each card keeps the same
        // instance until one of them changes.
        items(entries, key = ItemOrdinalKey, contentType = NullContentType) { item ->
            SearchResultItem(modifier.padding(horizontal = 8.dp), item,
                remember(onItemClick, item) { { onItemClick(item) } })
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SearchResultItem(modifier: Modifier = Modifier, item: SearchGroup, onClick: () -> Unit) {
    // The card is 140 dp tall, and its shadow uses the same 24 dp corner radius as its shape.
    Surface(onClick, modifier.height(140.dp).defaultShadow(cornerRadius = 24.dp), shape = RoundedCornerShape(24.dp),
        color = AppThemeColors.cardSurface,
        border = BorderStroke(1.dp, Color.White)) {
        Box(Modifier.fillMaxSize()) {
            // Drawable per group, in declaration order of the groups
            Image(painterResource(when (item.ordinal) {
                // Branches follow the declaration order of SearchGroup, so reordering the entries
                // changes which image each group gets.
                0 -> R.drawable.img_group_edible
                1 -> R.drawable.img_group_poisonous
                2 -> R.drawable.img_group_unusual
                3 -> R.drawable.img_group_homegrown
                4 -> R.drawable.img_group_seasonal
                // Any ordinal above 5 reaches the else branch and throws, so a new SearchGroup
                // entry needs its own branch here.
                5 -> R.drawable.img_group_regional
                else -> throw NoWhenBranchMatchedException()
            }), null, Modifier.align(Alignment.BottomEnd))
            // The Text is declared after the Image in the same Box, so the title draws on top of
            // the image where they overlap.
            Text(stringResource(item.titleRes()), Modifier.padding(16.dp), AppThemeColors.captionText, 16.sp,
                fontWeight = FontWeight.Bold)
        }
    }
}
