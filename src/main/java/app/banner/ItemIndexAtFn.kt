/*
 * Turns an item mapper into a position lookup: it reads items[index], then maps that item to an
 * Int.
 */
package app.banner

import app.collection.ui.ItemState

internal class ItemIndexAtFn(
    val mapper: (ItemState) -> Int,
    val items: List<ItemState>
) : (Int) -> Int {
    override fun invoke(index: Int): Int {
        val item = items[index]
        return mapper(item)
    }
}
