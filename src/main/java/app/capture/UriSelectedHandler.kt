/*
 * Forwards a picked URI to the capture view model as a string, and ignores a null selection.
 */
package app.capture

import android.net.Uri

class UriSelectedHandler(
    private val viewModel: CaptureViewModel,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        uri?.let {
            viewModel.onAction(CameraAction.UriSelected(it.toString()))
        }
    }
}
