/*
 * Returns an item's serverObjectId, typed as Any, for use as its key.
 */
package app.category

import app.objectinfo.ui.SimilarObjectInfo

private object ItemKeySelector : (SimilarObjectInfo) -> Any {
    override fun invoke(item: SimilarObjectInfo): Any = item.serverObjectId
}
