/*
 * Uploads one image part for a recognition, identified by id and index. The upload runs through
 * the manager's authorized-request wrapper, with ImageUploadCallback doing the work.
 */
package app.recognition.remote

import okhttp3.MultipartBody
import kotlinx.coroutines.CoroutineScope

internal class UploadImageForRecognitionCoroutine(
        private val manager: RecognitionRemoteApiManagerImpl,
        private val recognitionId: Long,
        private val index: Int,
        private val part: MultipartBody.Part,
) {
    /**
     * The wrapper's result is returned as is.
     */
    suspend operator fun invoke(
        scope: CoroutineScope,
    ) =
            manager.makeAuthorizedRequest(
                false,
                ImageUploadCallback(manager, recognitionId, index, part)
            )
}
