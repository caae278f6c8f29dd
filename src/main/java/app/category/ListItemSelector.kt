/*
 * Maps an index to selector's result for the item at that position in items. An index outside the
 * list throws.
 */
package app.category

import app.objectinfo.ui.SimilarObjectInfo

private class ListItemSelector(
    private val selector: (SimilarObjectInfo) -> Any?,
    private val items: List<SimilarObjectInfo>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        val item = items[i]
        return selector(item)
    }
}
