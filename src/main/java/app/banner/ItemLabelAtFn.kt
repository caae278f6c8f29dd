/*
 * Same position lookup as the Int variant, but returns Any so the result can serve as a list key.
 */
package app.banner

import app.collection.ui.ItemState

internal class ItemLabelAtFn(
    val mapper: (ItemState) -> Any,
    val items: List<ItemState>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return mapper(item)
    }
}
