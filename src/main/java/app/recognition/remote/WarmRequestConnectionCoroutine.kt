/*
 * Sends the manager's binary body to the recognition service's image-bytes upload, but only when
 * warmUp is true.
 */
package app.recognition.remote

class WarmRequestConnectionCoroutine(
        private val manager: RecognitionRemoteApiManagerImpl,
        private val warmUp: Boolean,
) {

    suspend operator fun invoke() {
        // When warmUp is false, no request is made.
        if (warmUp)
            manager.recognitionServiceApi.uploadImageBytes(
                    manager.createBinaryBody())
    }
}
