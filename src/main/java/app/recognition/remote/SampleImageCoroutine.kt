/*
 * Downloads an image from a URL made of the manager's CDN base, the given path and a fixed size
 * query.
 */
package app.recognition.remote

internal class SampleImageCoroutine(
        private val manager: RecognitionRemoteApiManagerImpl,
        private val path: String,
) {

    suspend operator fun invoke() {
            "${manager.cdnUrl}$path?size=Mx3".let {
                // The result of the download is not returned.
                manager.mushroomServiceApi.downloadImage(it)
            }
    }
}
