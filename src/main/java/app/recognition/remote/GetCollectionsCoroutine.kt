/*
 * Fetches collections for an optional key from the history API and returns them paired with the
 * response's ts value.
 */
package app.recognition.remote

internal class GetCollectionsCoroutine(
        private val service: RemoteApiManagerImpl,
        private val collectionKey: String?,
) {
    /**
     * The first element of the pair is null whenever the response carries no data.
     */
    suspend operator fun invoke() =
            service.historyApi.getCollections(collectionKey).let {
                (it.data?.collections) to it.ts
            }
}
