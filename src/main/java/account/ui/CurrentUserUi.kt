/*
 * Display data for the signed-in user; the no-argument constructor gives empty placeholders.
 */
package account.ui

import ui.model.ImageSource
import ui.model.UiText

data class CurrentUserUi(
    val name: String,
    val email: String,
    val avatar: ImageSource,
    val provider: UiText,
) {
    constructor() : this("", "", ImageSource.NoImage, UiText.Empty)
}
