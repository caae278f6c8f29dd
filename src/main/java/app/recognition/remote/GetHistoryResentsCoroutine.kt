/*
 * Asks the history API for history, passing the optional since value as the request's after field.
 */
package app.recognition.remote

import api.model.request.HistoryResentsRequest

internal class GetHistoryResentsCoroutine(
        private val service: RemoteApiManagerImpl,
        private val since: Long?,
) {
    /**
     * The history API's response is returned unchanged.
     */
    suspend operator fun invoke() =
            service.historyApi.getHistory(HistoryResentsRequest(after = since))
}
