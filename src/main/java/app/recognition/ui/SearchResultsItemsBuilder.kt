/*
 * Renders one paged search result at a given index as a full-width MushroomResultItem whose click
 * passes that same item to onItemClick.
 */
package app.recognition.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import search2.SearchMushroomInfo

class SearchResultsItemsBuilder(
    private val items: LazyPagingItems<SearchMushroomInfo>,
    private val onItemClick: (item: SearchMushroomInfo) -> Unit
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        val item = items[index]
        // Paged slots can be null while their page is not loaded yet; such slots render nothing.
        if (item != null) {
            MushroomResultItem(
                Modifier.fillParentMaxWidth(),
                item,
                {
                    onItemClick(item)
                })
        }
    }
}
