/*
 * Maps a list position to ItemTypeMapper's number for the item there; a position outside items
 * throws.
 */
package app.ui.list

import kotlin.jvm.internal.Lambda
import app.belrilia.BelriLiaItem

class IndexedTypeMapper (val mapper: ItemTypeMapper, val items: List<BelriLiaItem>):
	Lambda<Int?>(1), Function1<Int, Int?> {
	override operator fun invoke(value: Int): Int? {
		return mapper.invoke(items[value])
	}
}
