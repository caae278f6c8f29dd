/*
 * The operations of the stored recognition history: inserting a record, deleting one, all or older
 * records, looking one up by tracking id, reading them all, and a Flow of the records with their
 * object infos.
 */
package recognition.history

import app.recognition.RecognitionHistoryRecord
import app.recognition.RecognitionHistoryRecordWithObjectInfo
import kotlinx.coroutines.flow.Flow

// The recognition history stored on the device (Room).
interface LocalDataSource {
    suspend fun insert(record: RecognitionHistoryRecord)

    suspend fun deleteRecord(id: Long)

    suspend fun deleteAllRecords()

    suspend fun deleteBefore(timestamp: Long)

    suspend fun getRecordByTrackingId(id: Long): RecognitionHistoryRecord?

    suspend fun getAllRecords(): List<RecognitionHistoryRecord>

    fun getAllRecordsWithObjectInfoUpdates(): Flow<List<RecognitionHistoryRecordWithObjectInfo>>
}
