/*
 * Shows the loaded result's count through QuantityText with a null modifier. The state must be
 * SearchResultLoaded, because the cast fails for any other result.
 */
package app.recognition.ui

import search2.SearchResult
import kotlin.Unit

class ErrorStateContent(
    private val state: SearchResult
) : p7.n_2<Y.u_2, t0.k_2, Int, Unit> {
    override fun e(scope: Y.u_2, composer: t0.k_2, changed: Int) {
        QuantityText(null, (state as SearchResult.SearchResultLoaded).count, composer, 0, 1)
    }
}
