/*
 * Item content for a lazy list of gallery images. For each index it draws a 290 by 200 dp
 * thumbnail of that image and reports the gallery and index on tap. It records in the changed
 * bitmask whether the scope and index changed, and skips drawing when both are unchanged and the
 * composer allows skipping.
 */
package app.category

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.objectinfo.ui.InfoItem
import ui.model.ImageSource

class ItemCard(
	val items: List<ImageSource>,
	val onItemClick: (InfoItem.Gallery, Int) -> Unit,
	val gallery: InfoItem.Gallery
) : (LazyItemScope, Int, Composer, Int) -> Unit {
	override fun invoke(
		itemScope: LazyItemScope,
		index: Int,
		composer: Composer,
		changed: Int
	) {
		var changed = changed
		// When these bits are 0 the scope's state is unknown, so the composer is asked and 4
		// (changed) or 2 (same) is stored.
		if ((changed and 0xe) == 0) {
			changed = changed or if (composer.changed(itemScope)) 4 else 2
		}
		if ((changed and 0x70) == 0) {
			changed = changed or if (composer.changed(index)) 32 else 16
		}
		if ((changed and 0x2db) == 146 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			val source = items[index]
			composer.startReplaceableGroup(69144793)
			PhotoThumbnail(
				Modifier.size(290.dp, 200.dp),
				source,
				{ onItemClick(gallery, index) },
				composer,
				6,
				0
			)
			composer.endReplaceableGroup()
		}
	}
}
