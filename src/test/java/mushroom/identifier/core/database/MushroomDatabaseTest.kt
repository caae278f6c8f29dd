/*
 * Checks MushroomDatabase's DAOs on a Room database built by DatabaseModules under Robolectric.
 * open starts Koin with only the database module and takes the database from it; close closes the
 * database and stops Koin. Tests write rows through the DAOs and read them back through plain
 * queries, relations and flows. The last test drops Room's identity table and reopens the file to
 * compare the stored schema with the one Room declares.
 */
package mushroom.identifier.core.database

import android.database.sqlite.SQLiteDatabase
import app.database.DatabaseModules
import app.mushroom.db.CurrentUserDb
import app.mushroom.db.MushroomInCollectionDb
import app.mushroom.db.MushroomObjectInfoDb
import app.mushroom.db.MushroomsCollectionDb
import app.mushroom.db.RecognitionHistoryRecordDb
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MushroomDatabaseTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: MushroomDatabase

    @Before
    fun open() {
        db = startKoin { androidContext(app); modules(DatabaseModules.databaseModule) }.koin.get()
    }

    @After
    fun close() {
        db.close()
        stopKoin()
    }

    /**
     * Builds an info row with id 0 and the given server id and name, leaving every other field
     * fixed.
     */
    private fun info(serverId: String, name: String) =
        MushroomObjectInfoDb(0, serverId, name, null, null, null, null, null, 1L, null, null)

    private fun item(collectionId: Long, localId: String, infoId: Long?) =
        MushroomInCollectionDb(0, collectionId, infoId, localId, "s1", null, 5L, null, false, false)

    @Test
    fun historyRecordIsReadWithTheInfoOfItsBestResult() = runBlocking {
        db.getMushroomObjectInfoDao().insertItem(info("s2", "Boletus"))
        val history = db.getRecognitionHistoryDao()
        // The ids and probabilities are pipe-joined. The best id here, s2, has an info row, while
        // the next record's s3 has none, so that record's objectInfo is null.
        history.insert(RecognitionHistoryRecordDb(0, 7L, "img", "s2|s9", "0.9|0.1", "s2", 100L))
        history.insert(RecognitionHistoryRecordDb(0, 8L, null, "s3", "0.5", "s3", 50L))

        val records = history.observeAll().first().associateBy { it.record.trackingId }
        assertEquals("Boletus", records.getValue(7L).objectInfo?.name)
        assertNull(records.getValue(8L).objectInfo)
        assertEquals("s2|s9", history.getById(7L)?.serverObjectIds)

        history.deleteByTrackingId(7L)
        // The record with 100 was deleted by tracking id, and 50 is below 60, so both rows are
        // gone.
        history.deleteOlderThan(60L)
        assertEquals(emptyList<RecognitionHistoryRecordDb>(), history.getAllRecords())
    }

    @Test
    fun objectInfosAreUpdatedAndTheStaleOnesFound() = runBlocking {
        val infos = db.getMushroomObjectInfoDao()
        val id = infos.insertItem(info("s1", "Amanita"))
        infos.insertItem(info("s2", "Boletus").copy(loadTimeStamp = 9L))
        infos.updateItem(infos.getByLocalId("s1")!!.copy(name = "Amanita muscaria"))

        // No row has s3, so only s1 comes back, under the name written by updateItem.
        assertEquals(listOf("Amanita muscaria"), infos.getByLocalIds(listOf("s1", "s3")).map { it.name })
        // Only the s1 row is returned; the s2 row, whose loadTimeStamp was set to 9, is not.
        assertEquals(listOf(id), infos.setDeletedForIds(setOf("s3"), 5L).map { it.id })
        infos.deleteById(id)
        // Deleting the s1 row by its row id leaves only s2.
        assertEquals(listOf("s2"), infos.getAllLocalIds())
    }

    @Test
    fun collectionItemsMoveAndGoWithTheirCollection() = runBlocking {
        val collections = db.getMushroomsCollectionDao()
        val items = db.getMushroomInCollectionDao()
        val infoId = db.getMushroomObjectInfoDao().insertItem(info("s1", "Amanita"))
        // insertRecord returns the new row id, which the items use as their collectionId.
        val first = collections.insertRecord(MushroomsCollectionDb(0, "A", "first", 1L, false, false))
        val second = collections.insertRecord(MushroomsCollectionDb(0, "B", "second", 2L, false, false))
        items.insertItem(item(first, "i1", infoId))
        items.insertItem(item(first, "i2", null))

        // Renaming updates the row in place: the items stay.
        collections.updateRecord(collections.findRecordById(first)!!.copy(title = "renamed"))
        val before = collections.findWithItemsByLocalId("A")!!
        assertEquals("renamed", before.collection.title)
        assertEquals("Amanita", before.items.single { it.mushroom.localId == "i1" }.info?.name)

        // An item moves by upserting its row with the other collection's id.
        items.getByCollectionId(first).filter { it.localId == "i1" }
            .forEach { items.upsertItem(it.copy(collectionId = second)) }
        val moved = collections.observeCollectionsWithItems().first().associate { it.collection.localId to it.items.map { i -> i.mushroom.localId } }
        assertEquals(mapOf("A" to listOf("i2"), "B" to listOf("i1")), moved)
        assertEquals(1, items.count(second))

        // Deleting A removes its remaining item i2 as well; i1, already in B, stays.
        collections.deleteByLocalId("A")
        assertEquals(listOf("i1"), items.getAll().map { it.localId })
        assertNull(collections.findByTrackingId("A"))
    }

    @Test
    fun currentUserIsReplacedAndCleared() = runBlocking {
        val users = db.getCurrentUserDao()
        users.insertCurrentUser(CurrentUserDb(displayName = "Ann", email = "ann@example.org"))
        val stored = users.getCurrentUser()!!
        // The upsert replaces the stored row, and the flow then emits exactly that updated copy.
        users.upsertCurrentUser(stored.copy(displayName = "Anna"))

        assertEquals(stored.copy(displayName = "Anna"), users.observeCurrentUser().first())
        users.deleteCurrentUser()
        assertNull(users.getCurrentUser())
    }

    @Test
    fun storedSchemaIsTheOneTheGeneratedCodeExpects() = runBlocking {
        // The row is written before closing, so reading it after the reopen shows the file
        // survived.
        db.getCurrentUserDao().insertCurrentUser(CurrentUserDb(displayName = "Ann"))
        db.close()
        // Without its identity row, Room checks every table and the view against the schema it declares.
        SQLiteDatabase.openDatabase(app.getDatabasePath("MushroomDatabase").path, null, SQLiteDatabase.OPEN_READWRITE)
            .use { it.execSQL("DROP TABLE room_master_table") }

        // The reopen uses Room's builder directly with the same file name, outside Koin. It only
        // passes if the tables on disk match the declared schema.
        db = androidx.room.Room.databaseBuilder(app, MushroomDatabase::class.java, "MushroomDatabase").build()
        assertEquals("Ann", db.getCurrentUserDao().getCurrentUser()?.displayName)
    }
}
