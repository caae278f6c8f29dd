/*
 * Holds the Room queries over the recognition-history table; single records are addressed by
 * trackingId.
 */
package app.recognition.history2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.mushroom.db.RecognitionHistoryRecordDb
import app.mushroom.db.RecognitionHistoryRecordWithObjectInfoDb
import kotlinx.coroutines.flow.Flow

// The recognition history; RecognitionHistoryDao (RecognitionHistoryDao.kt) is its generated implementation.
@Dao
abstract class ObservationDao {
    @Query("DELETE FROM RecognitionHistoryRecordDb")
    abstract suspend fun deleteAll()

    /**
     * Only strictly older records are deleted: a record dated exactly at timestamp stays.
     */
    @Query("DELETE FROM RecognitionHistoryRecordDb WHERE date < :timestamp")
    abstract suspend fun deleteOlderThan(timestamp: Long)

    @Query("DELETE FROM RecognitionHistoryRecordDb WHERE trackingId = :trackingId")
    abstract suspend fun deleteByTrackingId(trackingId: Long)

    /**
     * There is no ORDER BY, so callers get the rows in whatever order SQLite returns them.
     */
    @Query("SELECT * FROM RecognitionHistoryRecordDb")
    abstract suspend fun getAllRecords(): List<RecognitionHistoryRecordDb>

    @Transaction
    @Query("SELECT * FROM RecognitionHistoryRecordDb")
    abstract fun observeAll(): Flow<List<RecognitionHistoryRecordWithObjectInfoDb>>

    /**
     * Returns null when no row has this trackingId.
     */
    @Query("SELECT * FROM RecognitionHistoryRecordDb WHERE trackingId = :trackingId")
    abstract suspend fun getById(trackingId: Long): RecognitionHistoryRecordDb?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(record: RecognitionHistoryRecordDb): Long
}
