/*
 * Gives each kind of list item a distinct number: 1 for DateItem and 2 for IdentificationItem.
 */
package app.ui.list

import kotlin.jvm.internal.Lambda
import app.belrilia.BelriLiaItem
import app.belrilia.BelriLiaItem.DateItem
import app.belrilia.BelriLiaItem.IdentificationItem

// Content type of a list item
class ItemTypeMapper : Lambda<Int>(1), Function1<BelriLiaItem, Int> {
	override operator fun invoke(p1: BelriLiaItem): Int {
		return when (p1) {
			is DateItem -> 1
			is IdentificationItem -> 2
		}
	}

	companion object {
		/**
		 * It holds no state, so one shared instance serves every caller.
		 */
		val instance: ItemTypeMapper = ItemTypeMapper()
	}
}
