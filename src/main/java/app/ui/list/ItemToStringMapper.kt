package app.ui.list

import android.content.Context
import kotlin.jvm.internal.Lambda
import ui.util.getString
import app.belrilia.BelriLiaItem
import app.belrilia.BelriLiaItem.DateItem
import app.belrilia.BelriLiaItem.IdentificationItem

// List key: the formatted date for date headers, the id for identifications
class ItemToStringMapper(val context: Context) : Lambda<String>(1), Function1<BelriLiaItem, String> {
	/**
	 * Lazy list keys must be unique, so two date headers that format to the same string would
	 * clash.
	 */
	override operator fun invoke(item: BelriLiaItem): String {
		return when (item) {
			is DateItem -> item.date.getString(context)
			is IdentificationItem -> item.id.toString()
		}
	}
}
