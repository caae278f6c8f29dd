package app.recognition2

import app.recognition.RecognitionImage

sealed class RecognitionConfigState {

    data object NoConfig : RecognitionConfigState()

    sealed class RecognitionError : RecognitionConfigState() {

        data object NoInternetConnection : RecognitionError()

        data object ServerError : RecognitionError()

        data object UnsupportedCamera : RecognitionError()

        data object Other : RecognitionError()
    }

    data class Remote(
        val commonConfig: RecognitionImage,
        val androidConfig: RecognitionImage.RecognitionModelStatus.AndroidConfig
    ) : RecognitionConfigState()
}
