package app.recognition.history

import app.recognition.RecognitionContent
import app.recognition.RecognitionHistoryRecord
import app.recognition.RecognitionHistoryRecordWithObjectInfo
import app.recognition.RecognitionRequest
import kotlinx.coroutines.flow.Flow

// The snap history: the recognitions kept on the device, synced with the server's last 60 days.
interface RecognitionHistoryRepository {
    suspend fun getRecord(trackingId: Long): RecognitionHistoryRecord?

    suspend fun save(content: RecognitionContent, request: RecognitionRequest)

    suspend fun getAllRecords(): List<RecognitionHistoryRecord>

    fun observeRecognitionHistory(): Flow<List<RecognitionHistoryRecordWithObjectInfo>>

    suspend fun deleteAll()

    suspend fun updateHistory(): Result<Unit>
}
