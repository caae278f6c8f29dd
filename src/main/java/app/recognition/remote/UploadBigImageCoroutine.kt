package app.recognition.remote

import Hd.A_2
import Hd.F_2
import Hd.z_2
import Id.c_2
import api.model.request.CompressedImageRequest

internal class UploadBigImageCoroutine(
        private val manager: RecognitionRemoteApiManagerImpl,
        private val bigImageKey: Long,
        private val image: CompressedImageRequest,
) {

    suspend operator fun invoke() {
            val mediaType = z_2.a_2.b(image.mediaType)
            val imageData = image.imageData
            val length = imageData.size
            // validates offset and byte count against the array size
            c_2.c(imageData.size, 0, length)
            manager.mushroomServiceApi.uploadBigImage(
                bigImageKey,
                // multipart form part carrying the raw image bytes
                A_2.c_2.a_2.a(
                    image.name,
                    F_2(mediaType, imageData, length, 0)
                ),
            )
    }
}
