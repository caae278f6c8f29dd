/*
 * Stores a resource id, text and flags; each call draws IconWithLabel again with them, with the
 * lowest flag bit set.
 */
package app.category

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ItemTitleRefresher(
	val resId: Int,
	val text: String,
	val flags: Int
) : (Composer, Int) -> Unit {
	override fun invoke(composer: Composer, changed: Int) {
		val updatedFlags = updateChangedFlags(flags or 1)
		IconWithLabel(resId, text, composer, updatedFlags)
	}
}
