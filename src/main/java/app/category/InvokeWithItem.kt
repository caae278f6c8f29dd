/*
 * Binds one item to a click callback, so the callback can be called with no arguments.
 */
package app.category

import app.objectinfo.ui.SimilarObjectInfo

private class InvokeWithItem(
    private val onClick: (SimilarObjectInfo) -> Unit,
    private val item: SimilarObjectInfo
) : () -> Unit {
    override fun invoke() = onClick(item)
}
