/*
 * No-argument callback that always sends SearchAction.CloseButtonClicked to onEvent.
 */
package app.recognition.ui

import search2.SearchAction
import kotlin.Unit

class SelectPhotoAction(
    private val onEvent: (SearchAction) -> Unit,
) : () -> Unit {
    override fun invoke() = onEvent(SearchAction.CloseButtonClicked)
}
