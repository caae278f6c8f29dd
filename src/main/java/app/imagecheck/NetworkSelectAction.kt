/*
 * Click action that passes CropResult.NETWORK to its onSelect callback when invoked.
 */
package app.imagecheck

import billing.result.CropResult

class NetworkSelectAction(
    private val onSelect: (selectedError: CropResult) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelect(CropResult.NETWORK)
    }
}
