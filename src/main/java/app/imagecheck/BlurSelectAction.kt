/*
 * Click action that reports CropResult.BLUR to its selection callback.
 */
package app.imagecheck

import billing.result.CropResult

class BlurSelectAction(
    private val onSelect: (selectedError: CropResult) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelect(CropResult.BLUR)
    }
}
