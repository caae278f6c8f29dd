/*
 * Gives each item its list key: its localId, or the fixed string "Empty" for the placeholder.
 */
package app.banner

import app.collection.ui.ItemState

internal object ItemLabelFn : (ItemState) -> Any {
    override fun invoke(item: ItemState) =
        when (item) {
            is ItemState.Item -> item.localId
            ItemState.Empty -> "Empty"
        }
}
