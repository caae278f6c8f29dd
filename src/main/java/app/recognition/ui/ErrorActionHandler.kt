/*
 * Wraps a Throwable as SearchResultsErrorReceived and forwards it to the action callback.
 */
package app.recognition.ui

import search2.SearchAction

class ErrorActionHandler(
    private val onAction: (SearchAction) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        onAction(SearchAction.SearchResultsErrorReceived(e))
    }
}
