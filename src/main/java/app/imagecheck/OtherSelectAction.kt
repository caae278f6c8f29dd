/*
 * Click action that passes CropResult.OTHER to its onSelect callback when invoked.
 */
package app.imagecheck

import billing.result.CropResult

class OtherSelectAction(
    private val onSelect: (selectedError: CropResult) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelect(CropResult.OTHER)
    }
}
