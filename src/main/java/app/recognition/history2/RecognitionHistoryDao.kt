/*
 * Data access for recognition history records and their mushroom object info, written by hand
 * against MushroomDatabase. Deletes run pooled shared statements inside an explicit transaction.
 * Reads and inserts hand a query or record to helper callables run through CoroutinesRoom.
 * observeAll wraps the record query in a Flow, and loadObjectInfos fills a key-to-object map with
 * one IN query or in chunks sized to the bind limit.
 */
package app.recognition.history2

import android.database.Cursor
import android.os.CancellationSignal
import androidx.collection.ArrayMap
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import app.mushroom.db.MushroomObjectInfoDb
import app.mushroom.db.RecognitionHistoryRecordDb
import app.mushroom.db.RecognitionHistoryRecordWithObjectInfoDb
import kotlinx.coroutines.flow.Flow
import mushroom.identifier.core.database.MushroomDatabase
import java.util.concurrent.Callable

class RecognitionHistoryDao(
    database: MushroomDatabase
) : ObservationDao() {

    @JvmField
    val database = database
    @JvmField
    val insertAdapter = RecordInsertionAdapter(database, 1)
    @JvmField
    val deleteAdapter = DeleteOlderThanQuery(database)
    /**
     * Shared, reused statements; each use must pair acquire with release, as deleteAll and
     * deleteByTrackingId do in their outer finally blocks.
     */
    val deleteByTrackingIdStatement = DeleteByTrackingIdQuery(database)
    val deleteAllStatement = DeleteAllRecordsQuery(database)



    /**
     * The inner finally always ends the transaction, which rolls back unless
     * setTransactionSuccessful was reached. The outer finally returns the shared statement even if
     * beginTransaction or the update throws.
     */
    override suspend fun deleteAll() {
       CoroutinesRoom.execute(
            database,
            true,
            object : Callable<Unit> {
                override fun call() {
                    val statement = deleteAllStatement.acquire()
                    try {
                        database.beginTransaction()
                        try {
                            statement.executeUpdateDelete()
                            database.setTransactionSuccessful()
                        } finally {
                            database.endTransaction()
                        }
                    } finally {
                        deleteAllStatement.release(statement)
                    }
                }
            }
        )
    }

    /**
     * Delegates to DeleteByIdCallable with this DAO and the cutoff timestamp, with the
     * inTransaction flag set; the result is cast to Unit.
     */
    override suspend fun deleteOlderThan(timestamp: Long)  = CoroutinesRoom.execute(
        database,
        true,
        DeleteByIdCallable(
            this,
            timestamp
        )
    ) as Unit

    override suspend fun deleteByTrackingId(trackingId: Long) =CoroutinesRoom.execute(
        database,
        true,
        object : Callable<Unit> {
            override fun call() {
                // Binds trackingId to the statement's single placeholder before use; otherwise
                // this follows the same acquire, transaction and release order as deleteAll.
                val statement = deleteByTrackingIdStatement.acquire().apply { bindLong(1, trackingId) }
                try {
                    database.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    deleteByTrackingIdStatement.release(statement)
                }
            }
        }
    )

    /**
     * Non-transactional read with its own CancellationSignal, so cancelling the coroutine can stop
     * the query; QueryRecordsWithObjectsCallable turns the select-all result into the list.
     */
    override suspend fun getAllRecords(): List<RecognitionHistoryRecordDb>  = CoroutinesRoom.execute(
        database,
        false,
        CancellationSignal(),
        QueryRecordsWithObjectsCallable(
            this,
            RoomSQLiteQuery.acquire(
                "SELECT * FROM RecognitionHistoryRecordDb",
                0
            )
        )
    ) as List<RecognitionHistoryRecordDb>

    /**
     * Room re-runs the callable and emits a new list whenever either listed table is invalidated,
     * so changes to object info also reach collectors; each run is flagged as transactional.
     */
    override fun observeAll() : Flow<List<RecognitionHistoryRecordWithObjectInfoDb>> = CoroutinesRoom.createFlow(
        database,
        true,
        arrayOf(
            "MushroomObjectInfoDb",
            "RecognitionHistoryRecordDb"
        ),
        QueryRecordsWithMappingCallable(
            this,
            RoomSQLiteQuery.acquire(
                "SELECT * FROM RecognitionHistoryRecordDb",
                0
            )
        )
    ) as Flow<List<RecognitionHistoryRecordWithObjectInfoDb>>



    /**
     * Binds trackingId to the one placeholder; MushroomSummaryQuery produces the result, which is
     * cast to a nullable record.
     */
    override suspend fun getById(trackingId: Long): RecognitionHistoryRecordDb? = CoroutinesRoom.execute(
        database,
        false,
        CancellationSignal(),
        MushroomSummaryQuery(
            this,
            RoomSQLiteQuery.acquire(
                "SELECT * FROM ${"RecognitionHistoryRecordDb"} WHERE trackingId = ?",
                1
            ).apply { bindLong(1, trackingId) }
        )
    ) as RecognitionHistoryRecordDb?

    override suspend fun insert(record: RecognitionHistoryRecordDb): Long = CoroutinesRoom.execute(
        database,
        true,
        InsertRecordIdCallable(
            this,
            record
        )
    ) as Long


    /**
     * Fills map in place: each key is a serverObjectId, and its value becomes the matching
     * MushroomObjectInfoDb row. An empty map returns at once without any query. In the
     * single-query path, keys with no row keep their current value.
     */
    fun loadObjectInfos(map: ArrayMap<String, MushroomObjectInfoDb?>) {
        if (map.isEmpty()) return
        // Too many keys for one statement: fetch in chunks of the bind parameter limit
        if (map.size > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            val fetchBlock = HistoryDaoLoadCallback(this)
            fun fetchInner(mut: ArrayMap<String, MushroomObjectInfoDb?>) {
                val tmpMap = ArrayMap<String, MushroomObjectInfoDb?>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
                var count = 0
                // Keys are taken in index order; with a limit of 999, 2000 keys produce chunks of
                // 999, 999 and a final 2 handled by the tail block below.
                for (i in 0 until mut.size) {
                    tmpMap.put(mut.keyAt(i), null)
                    if (++count == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                        fetchBlock(tmpMap)
                        // Each chunk goes to fetchBlock, and the entries it leaves in tmpMap are
                        // copied back into mut. Those keys already exist in mut, so only values
                        // change. tmpMap is then cleared so the next chunk starts empty.
                        mut.putAll(tmpMap as Map<String, MushroomObjectInfoDb?>)
                        tmpMap.clear()
                        count = 0
                    }
                }
                // Sends the leftover partial chunk; when the key count is an exact multiple of the
                // limit, count is 0 here and no extra fetch is made.
                if (count > 0) {
                    fetchBlock(tmpMap)
                    mut.putAll(tmpMap as Map<String, MushroomObjectInfoDb?>)
                }

            }
            fetchInner(map)
            return
        }
        val stringBuilder = newStringBuilder()
        stringBuilder.append(
            "SELECT `id`," +
                    "`serverObjectId`," +
                    "`name`," +
                    "`cname`," +
                    "`genus`," +
                    "`image`," +
                    "`commonNames`," +
                    "`tags`," +
                    "`loadTimeStamp`," +
                    "`ref`," +
                    "`contentId` " +
                    "FROM " + "`MushroomObjectInfoDb`" +
                    " WHERE " + "`serverObjectId`" + " IN ("
        )
        val size = map.size
        // Adds one ? per key, for example 3 keys give IN (?,?,?), matching the argument count
        // passed to acquire. Keys are then bound 1-based in map.keys order.
        appendPlaceholders(stringBuilder, size)
        stringBuilder.append(")")
        val statement = RoomSQLiteQuery.acquire(stringBuilder.toString(), size)
        var outerIndex = 1
        for (key in map.keys) {
            statement.bindString(outerIndex, key)
            outerIndex++
        }
        // Runs on the calling thread with no cancellation signal; the finally block closes the
        // cursor on every exit, including the early return below.
        val cursor: Cursor = query(database, statement, false, null)
        try {
            val idIndex = getColumnIndex(cursor, "serverObjectId")
            // Without a serverObjectId column no row can be matched, so the map is left untouched.
            if (idIndex == -1) return
            while (cursor.moveToNext()) {
                val key = cursor.getString(idIndex)
                if (map.containsKey(key)) {
                    // Columns are read by position, which must match the SELECT list order (0 id,
                    // 1 serverObjectId, through 10 contentId). id and loadTimeStamp are read as
                    // longs, and the other text columns go through isNull first.
                    val item = cursor.getString(1)
                    val tmpTmpIndex = cursor.getLong(0)
                    val tmpTmpName: String? = if (cursor.isNull(2)) {
                        null
                    } else {
                        cursor.getString(2)
                    }
                    val tmpTmpCname: String? = if (cursor.isNull(3)) {
                        null
                    } else {
                        cursor.getString(3)
                    }
                    val tmpTmpGenus: String? = if (cursor.isNull(4)) {
                        null
                    } else {
                        cursor.getString(4)
                    }
                    val tmpTmpImage: String? = if (cursor.isNull(5)) {
                        null
                    } else {
                        cursor.getString(5)
                    }
                    val tmpTmpCommonNames: String? = if (cursor.isNull(6)) {
                        null
                    } else {
                        cursor.getString(6)
                    }
                    val tmpTmpTags: String? = if (cursor.isNull(7)) {
                        null
                    } else {
                        cursor.getString(7)
                    }
                    val tmpTmpLoadTimeStamp = cursor.getLong(8)
                    val tmpTmpRef: String? = if (cursor.isNull(9)) {
                        null
                    } else {
                        cursor.getString(9)
                    }
                    val tmpTmpContentId: String? = if (cursor.isNull(10)) {
                        null
                    } else {
                        cursor.getString(10)
                    }
                    // Replaces the key's null placeholder with the built object; if several rows
                    // share a serverObjectId, the last one read wins.
                    map.put(
                        key,
                        MushroomObjectInfoDb(
                            id = tmpTmpIndex,
                            serverObjectId = item,
                            name = tmpTmpName,
                            cname = tmpTmpCname,
                            genus = tmpTmpGenus,
                            image = tmpTmpImage,
                            commonNames = tmpTmpCommonNames,
                            tags = tmpTmpTags,
                            loadTimeStamp = tmpTmpLoadTimeStamp,
                            ref = tmpTmpRef,
                            contentId = tmpTmpContentId
                        )
                    )
                }
            }
        } finally {
            cursor.close()
        }
    }

}
