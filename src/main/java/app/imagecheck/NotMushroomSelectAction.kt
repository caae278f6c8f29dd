/*
 * Click action that passes CropResult.NOT_A_MUSHROOM to its onSelect callback when invoked.
 */
package app.imagecheck

import billing.result.CropResult

class NotMushroomSelectAction(
    private val onSelect: (selectedError: CropResult) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelect(CropResult.NOT_A_MUSHROOM)
    }
}
