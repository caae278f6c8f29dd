package app.recognition.limits

// The free version's quota of identifications.
interface RecognitionLimitsInteractor {
    // counts a successful recognition (its tracking time)
    suspend fun checkLimits(currentTime: Long)

    suspend fun canMakeNewRecognition(): Boolean
}
