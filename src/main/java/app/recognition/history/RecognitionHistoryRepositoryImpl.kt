/*
 * Keeps the recognition history in the local store and syncs it with a remote source. Each suspend
 * method moves its local call onto the IO dispatcher, while the observation Flow is returned as
 * the local source provides it. Both saving paths store only the first three results and key each
 * record by a millisecond timestamp. updateHistory pulls the last 60 days from the remote source,
 * inserts the records not stored locally yet, and then deletes older local records.
 */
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

    /**
     * trackingId is the request timestamp that save stores, so a lookup needs the same millisecond
     * value.
     */
    override suspend fun getRecord(trackingId: Long): RecognitionHistoryRecord? =
        withContext(Dispatchers.IO) { localDataSource.getRecordByTrackingId(trackingId) }

    override suspend fun save(content: RecognitionContent, request: RecognitionRequest) =
        withContext(Dispatchers.IO) {
            // Only the three best results are stored
            val topResults = content.items.take(3)
            // trackingId and date both come from request.timestamp; a timestamp of 1_700 gives
            // trackingId 1_700 and a Calendar set to 1_700 ms. Both lists are mapped from the same
            // topResults, so index i in each refers to the same result.
            localDataSource.insert(
                RecognitionHistoryRecord(
                    id = 0L,
                    trackingId = request.timestamp,
                    userImage = content.userImage,
                    date = Calendar.getInstance().apply { timeInMillis = request.timestamp },
                    recognitionResultsIds = topResults.map { it.serverObjectId },
                    recognitionResultsProbability = topResults.map { it.probability },
                )
            )
        }

    override suspend fun getAllRecords(): List<RecognitionHistoryRecord> =
        withContext(Dispatchers.IO) { localDataSource.getAllRecords() }

    /**
     * Returning a Flow does not suspend, so there is no withContext here.
     */
    override fun observeRecognitionHistory(): Flow<List<RecognitionHistoryRecordWithObjectInfo>> =
        localDataSource.getAllRecordsWithObjectInfoUpdates()

    override suspend fun deleteAll() =
        withContext(Dispatchers.IO) { localDataSource.deleteAllRecords() }

    override suspend fun updateHistory(): Result<Unit> = withContext(Dispatchers.IO) {
        // The lower bound is now minus 60 calendar days, in epoch milliseconds, and it is passed
        // to the remote query.
        val afterTs = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -60)
        }.timeInMillis

        Timber.tag("RecognitionHistory")
        Timber.d("updateHistory: afterTs=${Date(afterTs)}")

        remoteDataSource.getRecognitionHistory(afterTs)
            .onSuccess { records ->
                var insertedCount = 0
                withContext(Dispatchers.IO) {
                    // Insert only the remote records that are not stored locally yet
                    records.forEach { record ->
                        val exists = localDataSource.getRecordByTrackingId(record.trackingId) != null
                        // Matching on trackingId keeps a record that save already stored from
                        // being inserted twice.
                        if (!exists) {
                            val topResults = record.results.take(3)
                            localDataSource.insert(
                                RecognitionHistoryRecord(
                                    id = 0L,
                                    trackingId = record.trackingId,
                                    userImage = record.userImage,
                                    date = Calendar.getInstance().apply { timeInMillis = record.trackingId },
                                    recognitionResultsIds = topResults.map { it.serverObjectId },
                                    recognitionResultsProbability = topResults.map { it.probability },
                                )
                            )
                            // Counts only new rows, so the log below can compare it with the
                            // remote result size.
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
        // This runs only after a successful fetch, because onFailure returns the failure from
        // withContext first. The cutoff is computed again here, so it can sit a few milliseconds
        // later than afterTs.
        localDataSource.deleteBefore(cutoff)
        return@withContext Result.success(Unit)
    }
}
