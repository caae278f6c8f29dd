/*
 * Click action that reports CropResult.DARK to its selection callback.
 */
package app.imagecheck

import billing.result.CropResult

class DarkSelectAction(
    private val onSelect: (selectedError: CropResult) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelect(CropResult.DARK)
    }
}
