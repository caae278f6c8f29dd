package app.recognition.remote

/**
 * Sends the manager's binary body through the recognition service's image-bytes upload and
 * discards any response.
 */
class RunTestRequestCoroutine(
        private val manager: RecognitionRemoteApiManagerImpl,
) {

    suspend operator fun invoke() {
            manager.recognitionServiceApi.uploadImageBytes(
                    manager.createBinaryBody()
            )
    }
}
