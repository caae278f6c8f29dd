package data.history

import app.recognition.RecognitionHistoryRemote

// The recognition history kept on the server (POST /history/resents).
interface RemoteDataSource {
    suspend fun getRecognitionHistory(trackingId: Long?): Result<List<RecognitionHistoryRemote>>
}
