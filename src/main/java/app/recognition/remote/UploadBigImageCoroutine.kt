/*
 * Uploads one compressed image under a numeric key as a single multipart form part. The image's
 * media type string is parsed into an OkHttp media type. Its whole byte array becomes the request
 * body, from offset 0 for its full length.
 */
package app.recognition.remote

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.checkOffsetAndCount
import api.model.request.CompressedImageRequest

internal class UploadBigImageCoroutine(
        private val manager: RecognitionRemoteApiManagerImpl,
        private val bigImageKey: Long,
        private val image: CompressedImageRequest,
) {

    suspend operator fun invoke() {
            // toMediaType throws IllegalArgumentException for a malformed string, so a bad media
            // type fails before any request is sent.
            val mediaType = image.mediaType.toMediaType()
            val imageData = image.data
            val length = imageData.size
            // validates offset and byte count against the array size
            checkOffsetAndCount(imageData.size.toLong(), 0, length.toLong())
            // The image name is used as both the form field name and the file name of the part.
            manager.mushroomServiceApi.uploadBigImage(
                bigImageKey,
                // multipart form part carrying the raw image bytes
                MultipartBody.Part.createFormData(
                    image.name,
                    image.name,
                    imageData.toRequestBody(mediaType, 0, length)
                ),
            )
    }
}
