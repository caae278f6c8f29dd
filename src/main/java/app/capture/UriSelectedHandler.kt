package app.capture

import android.net.Uri

class UriSelectedHandler(
    private val viewModel: CaptureMushroomViewModel,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        uri?.let {
            viewModel.onAction(CaptureAction.UriSelected(it.toString()))
        }
    }
}
