package app.recognition.history

import app.recognition.RecognitionContent
import app.recognition.RecognitionHistoryRecord
import app.recognition.RecognitionHistoryRecordWithObjectInfo
import app.recognition.RecognitionRequest
import data.history.RemoteDataSource
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import recognition.history.LocalDataSource
import timber.log.Timber

class RecognitionHistoryRepositoryImpl(
    private val localDataSource: LocalDataSource,
    private val remoteDataSource: RemoteDataSource,
) : RecognitionHistoryRepository {

    override suspend fun getRecognitionRecordByTrackingId(trackingId: Long): RecognitionHistoryRecord? =
        withContext(Dispatchers.IO) { localDataSource.getRecordByTrackingId(trackingId) }

    override suspend fun saveRecognition(content: RecognitionContent, request: RecognitionRequest) =
        withContext(Dispatchers.IO) {
            // Only the three best results are stored
            val topResults = content.items.take(3)
            localDataSource.insert(
                RecognitionHistoryRecord(
                    trackingId = request.trackingId,
                    userImage = content.userImage,
                    date = Calendar.getInstance().apply { timeInMillis = request.trackingId },
                    recognitionResultsIds = topResults.map { it.serverObjectId },
                    probabilities = topResults.map { it.probability },
                )
            )
        }

    override suspend fun getRecognitionHistory(): List<RecognitionHistoryRecord> =
        withContext(Dispatchers.IO) { localDataSource.getHistory() }

    override fun observeRecognitionHistory(): Flow<List<RecognitionHistoryRecordWithObjectInfo>> =
        localDataSource.observeHistory()

    override suspend fun clearHistory() =
        withContext(Dispatchers.IO) { localDataSource.clearAll() }

    override suspend fun updateHistory(): Result<Unit> = withContext(Dispatchers.IO) {
        val afterTs = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -60)
        }.timeInMillis

        Timber.tag("RecognitionHistory")
        Timber.d("updateHistory: afterTs=${Date(afterTs)}")

        remoteDataSource.getRecordsAfter(afterTs)
            .onSuccess { records ->
                var insertedCount = 0
                withContext(Dispatchers.IO) {
                    // Insert only the remote records that are not stored locally yet
                    records.forEach { record ->
                        val exists = localDataSource.getRecordByTrackingId(record.trackingId) != null
                        if (!exists) {
                            val topResults = record.results.take(3)
                            localDataSource.insert(
                                RecognitionHistoryRecord(
                                    trackingId = record.trackingId,
                                    userImage = record.userImage,
                                    date = Calendar.getInstance().apply { timeInMillis = record.trackingId },
                                    recognitionResultsIds = topResults.map { it.serverObjectId },
                                    probabilities = topResults.map { it.probability },
                                )
                            )
                            insertedCount++
                        }
                    }
                    Timber.tag("RecognitionHistory")
                    Timber.d("updateHistory: resultSize=${records.size} take=3 insertedCount=$insertedCount")
                }
            }
            .onFailure { error ->
                return@withContext Result.failure(error)
            }

        // Drop local records older than the synced period
        val cutoff = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -60) }.timeInMillis
        localDataSource.deleteBefore(cutoff)
        return@withContext Result.success(Unit)
    }
}
