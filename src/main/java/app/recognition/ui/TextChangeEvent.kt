/*
 * Wraps each new query string in SearchAction.SearchQueryChanged and sends it to onEvent.
 */
package app.recognition.ui

import search2.SearchAction
import kotlin.Unit

class TextChangeEvent(
        private val onEvent: (SearchAction) -> Unit,
) : (String) -> Unit {
    override fun invoke(s: String) {
        onEvent(SearchAction.SearchQueryChanged(s))
    }
}
