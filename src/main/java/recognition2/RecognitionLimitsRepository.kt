package recognition2

// The free identifications taken (the free version's quota).
interface RecognitionLimitsRepository {
    // counts the recognition of this time once
    suspend fun saveRecognition(currentTime: Long)

    suspend fun getRecognitionCount(): Int
}
