/*
 * Keeps recognition history in the local database through the DAO, flattening each record's result
 * ids and probabilities into "|"-joined strings and restoring them with toRecord on read. Insert
 * replaces any row with the same tracking id before writing the new one, so each tracking id keeps
 * at most one row. The observed flow turns each row into a record that carries object info
 * converted with toAccountUi, and it emits again whenever the DAO's data changes.
 */
package recognition.history

import account.mapper.toAccountUi
import app.mushroom.db.RecognitionHistoryRecordDb
import app.recognition.RecognitionHistoryRecord
import app.recognition.RecognitionHistoryRecordWithObjectInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mushroom.identifier.core.database.MushroomDatabase
import java.util.Calendar

internal class RecognitionHistoryLocalDataSourceImpl(
    database: MushroomDatabase
) : LocalDataSource {

    private val dao = database.getRecognitionHistoryDao()

    override suspend fun insert(record: RecognitionHistoryRecord) {
        // Replace any record already stored under the same tracking id
        val recordFromDb = dao.getById(record.trackingId)
        if (recordFromDb != null) {
            dao.deleteByTrackingId(record.trackingId)
        }

        // Ids and probabilities are joined in the same order, so position i in each string
        // describes the same result; for example ids ["a","b"] give "a|b".
        val results = record.recognitionResultsIds.joinToString("|")
        // Probabilities [0.9, 0.1] give "0.9|0.1".
        val probability =
            record.recognitionResultsProbability.joinToString("|", transform = { it.toString() })
        // first() throws NoSuchElementException on an empty id list, so insert needs at least one
        // result; the top result is also stored in its own column.
        val bestRobId = record.recognitionResultsIds.first()
        val recordDb = RecognitionHistoryRecordDb(
            id = record.id,
            trackingId = record.trackingId,
            userImage = record.userImage,
            serverObjectIds = results,
            objectsProbability = probability,
            firstServerObjectId = bestRobId,
            date = record.date.timeInMillis,
        )
        dao.insert(recordDb)
    }

    override suspend fun deleteRecord(id: Long) {
        // The id given here is used as a tracking id, not as the row id.
        dao.deleteByTrackingId(id)
    }

    override suspend fun deleteAllRecords() {
        dao.deleteAll()
    }

    override suspend fun deleteBefore(timestamp: Long) {
        // Dates are stored as epoch milliseconds, so the timestamp must use the same unit.
        dao.deleteOlderThan(timestamp)
    }

    override suspend fun getRecordByTrackingId(id: Long): RecognitionHistoryRecord? {
        return dao.getById(id)?.toRecord()
    }

    override suspend fun getAllRecords(): List<RecognitionHistoryRecord> {
        return dao.getAllRecords().map(RecognitionHistoryRecordDb::toRecord)
    }

    override fun getAllRecordsWithObjectInfoUpdates(): Flow<List<RecognitionHistoryRecordWithObjectInfo>> {
        return dao.observeAll().map { recordsDb ->
            recordsDb.map { recordDb ->
                val record = recordDb.record
                RecognitionHistoryRecordWithObjectInfo(
                    record.id,
                    record.trackingId,
                    record.userImage,
                    Calendar.getInstance().apply { timeInMillis = record.date },
                    recordDb.objectInfo?.toAccountUi()
                )
            }
        }
    }
}
