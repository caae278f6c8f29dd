/*
 * Invoking it uploads the stored multipart part, with its request id and mode, through the
 * manager's recognizer API.
 */
package app.recognition.remote

import okhttp3.MultipartBody

internal class ImageUploadCallback(private val manager: RecognitionRemoteApiManagerImpl, private val requestId: Long, private val mode: Int, private val part: MultipartBody.Part) : suspend () -> Unit {
    override suspend fun invoke() {
        manager.recognitionServiceApi.uploadImageFragment(requestId, mode, part)
    }
}
