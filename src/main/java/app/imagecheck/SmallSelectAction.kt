/*
 * Click action that passes CropResult.SMALL to its onSelect callback when invoked.
 */
package app.imagecheck

import billing.result.CropResult

class SmallSelectAction(
    private val onSelect: (selectedError: CropResult) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelect(CropResult.SMALL)
    }
}
