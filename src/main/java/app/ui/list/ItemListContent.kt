/*
 * Draws the list entry at an index: date items become ItemRow headings, and identification items
 * become ActionRow cards whose tap reports that item to itemContent.
 */
package app.ui.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.belrilia.BelriLiaItem
import app.belrilia.BelriLiaItem.DateItem
import app.belrilia.BelriLiaItem.IdentificationItem

internal class ItemListContent(val itemContent: Function1<IdentificationItem, Unit>, val items: List<BelriLiaItem>) {
	@Composable
	operator fun invoke(
		scope: LazyItemScope,
		index: Int
	) {
		val a = items[index]
		if (a is DateItem) {
			ItemRow(a)
		} else if (a is IdentificationItem) {
			val b: Function1<IdentificationItem, Unit> = itemContent
			// Keyed on the callback and the item, so recompositions reuse one ClickCallback until
			// either of them changes.
			val function = remember(b, a) { ClickCallback(b, a) }
			ActionRow(a, function)
		}
	}
}
