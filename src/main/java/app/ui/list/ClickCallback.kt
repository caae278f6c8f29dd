/*
 * A zero-argument click handler that passes its stored item to onClick.
 */
package app.ui.list

import kotlin.jvm.internal.Lambda
import app.belrilia.BelriLiaItem
import app.belrilia.BelriLiaItem.IdentificationItem

class ClickCallback (val onClick: Function1<IdentificationItem, Unit>, val item: BelriLiaItem):
	Lambda<Unit>(0), Function0<Unit> {
	override fun invoke() {
		// Throws ClassCastException unless item is an IdentificationItem.
		onClick.invoke(item as IdentificationItem)
	}
}
