package account.ui

import app.mvi.UiEffect
import ui.model.UiText

/**
 * One-time effects sent through sendEvent. OpenUrlInApp carries the contact-us URL from
 * onActionLoadUrl.
 */
sealed interface AccountEffect : UiEffect {
    
    /**
     * One-time effect to open a URL inside the app.
     * @param url The URL to display.
     */
    data class OpenUrlInApp(val url: String) : AccountEffect
    
    /**
     * One-time effect to trigger a share action.
     * @param title The title of the shared content.
     * @param content The text content to be shared.
     */
    data class ShareContent(val title: UiText.TextRes , val content: UiText.TextResFormat ) : AccountEffect
}
