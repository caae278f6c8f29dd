/*
 * Represents the loading of recognition results as one of four states; only Content carries
 * results, and only Error carries a throwable.
 */
package identification.history.result

import identification.result.RecognitionResultUi

sealed class LoadState {
    data object Idle : LoadState()
    data object Loading : LoadState()
    data class Content(
        val results: List<RecognitionResultUi>,
    ) : LoadState()

    data class Error(
        val throwable: Throwable,
    ) : LoadState()
}
