/*
 * Click action that passes CropResult.BRIGHT to its onSelect callback when invoked.
 */
package app.imagecheck

import billing.result.CropResult

class BrightSelectAction(
    private val onSelect: (selectedError: CropResult) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelect(CropResult.BRIGHT)
    }
}
