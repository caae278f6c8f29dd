/*
 * Reports CropImageBtnClicked through onResult each time it is invoked with no arguments.
 */
package app.crop

import yc.CropMushroomImageAction
import yc.CropMushroomImageAction.CropImageBtnClicked

class CropResetAction(
    val onResult: (CropMushroomImageAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        onResult(CropImageBtnClicked)
    }
}
