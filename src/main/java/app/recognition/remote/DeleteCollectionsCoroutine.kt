/*
 * Posts a collections request built with a null argument through the account API and returns
 * nothing.
 */
package app.recognition.remote

import api.model.request.CollectionsRequest

internal class DeleteCollectionsCoroutine(
        private val service: RemoteApiManagerImpl,
) {
    suspend operator fun invoke() {
            service.accountApi.postCollections(CollectionsRequest(null))
    }
}
