/*
 * Holds expanded, listState and flags so SearchResultsSection.showOnChange can be called later as
 * a Composer-and-Int function.
 */
package app.recognition.ui

import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.LazyListState

class SearchResultsScrollLambda(private val expanded: Boolean, private val listState: LazyListState,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The changed argument is ignored, and the stored flags get their lowest bit set, so 4 becomes
     * 5.
     */
    override fun invoke(composer: Composer, changed: Int) =
        SearchResultsSection.showOnChange(expanded, listState, composer, changedFlags or 1)
}
