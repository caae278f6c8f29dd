/*
 * Navigation effects for the account screen: closing it, opening profile editing, or opening
 * subscriptions tagged with a source that defaults to ACCOUNT.
 */
package account.ui

import app.mvi.UiEffect
import billing.result.AccountSource

sealed interface AccountNavigation : UiEffect {
    
    data object CloseScreen  : AccountNavigation
    
    data object OpenEditProfile  : AccountNavigation
    
    data class OpenSubs(
        val source: AccountSource  = AccountSource.ACCOUNT,
    ) : AccountNavigation
}
