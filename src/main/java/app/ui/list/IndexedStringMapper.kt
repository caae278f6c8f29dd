/*
 * Looks up the item at a list position and returns ItemToStringMapper's string for it; an
 * out-of-range position throws IndexOutOfBoundsException.
 */
package app.ui.list

import kotlin.jvm.internal.Lambda
import app.belrilia.BelriLiaItem

class IndexedStringMapper (val mapper: ItemToStringMapper, val items: List<BelriLiaItem>):
	Lambda<String?>(1), Function1<Int, String?> {
	override operator fun invoke(value: Int): String? {
		return mapper.invoke(items[value])
	}
}
