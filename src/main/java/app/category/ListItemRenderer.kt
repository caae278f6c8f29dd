/*
 * Draws the list entry at an index as a CategoryChip, with a callback bound to that entry.
 */
package app.category

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.objectinfo.ui.SimilarObjectInfo

private class ListItemRenderer(
    private val items: List<SimilarObjectInfo>,
    private val content: (SimilarObjectInfo) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        // The LazyItemScope argument is ignored, and only the index picks the item.
        val item = items[i]
        CategoryChip(item, InvokeWithItem(content, item))
    }
}
