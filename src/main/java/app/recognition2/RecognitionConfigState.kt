/*
 * Holds the recognition setup as one of three kinds: no config, one of four errors, or a remote
 * config wrapping a RecognitionConfig.
 */
package app.recognition2

import app.recognition.RecognitionConfig

sealed class RecognitionConfigState {

    data object NoConfig : RecognitionConfigState()

    sealed class RecognitionError : RecognitionConfigState() {

        data object NoInternetConnection : RecognitionError()

        data object ServerError : RecognitionError()

        data object UnsupportedCameraError : RecognitionError()

        data object OtherError : RecognitionError()
    }

    data class RemoteConfig(
        val image: RecognitionConfig
    ) : RecognitionConfigState()
}
