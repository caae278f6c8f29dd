package app.recognition.remote

import Hd.A_2
import I8.M_2

internal class UploadImageForRecognitionCoroutine(
        private val manager: RecognitionRemoteApiManagerImpl,
        private val recognitionId: Long,
        private val index: Int,
        private val part: A_2.c_2,
) {
    suspend operator fun invoke(
        scope: M_2,
    ) =
            manager.makeAuthorizedRequest(
                false,
                ImageUploadCallback(manager, recognitionId, index, part)
            )
}
