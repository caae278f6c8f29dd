/*
 * Gives each item's content type: 0 for a real item, 1 for the empty placeholder.
 */
package app.banner

import app.collection.ui.ItemState

internal object ItemIndexFn : (ItemState) -> Int {
    override fun invoke(item: ItemState) =
        when (item) {
            is ItemState.Item -> 0
            ItemState.Empty -> 1
        }
}
