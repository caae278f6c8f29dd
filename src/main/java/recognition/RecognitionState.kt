/*
 * Models a recognition round as loading, success or failure, and each state carries the request it
 * belongs to.
 */
package recognition

import app.recognition.RecognitionContent
import app.recognition.RecognitionRequest

sealed class RecognitionState {
    abstract val trackingTs: RecognitionRequest

    /**
     * Called without an argument, this uses a default request, which the interactor treats as no
     * active round when its timestamp is -1.
     */
    data class Loading(override val trackingTs: RecognitionRequest = RecognitionRequest()) :
        RecognitionState()

    data class Success(
        override val trackingTs: RecognitionRequest,
        val recognitionContent: RecognitionContent
    ) : RecognitionState()

    data class Failure(override val trackingTs: RecognitionRequest, val throwable: Throwable) :
        RecognitionState()
}
