/*
 * Exercises RecognitionHistoryRepository as built by Koin from the database and history modules
 * against a StandInBackend. It covers local saves and reads, the merge of the server history with
 * its 60-day cut-off, and keeping local data when the server cannot be reached. Each test gets a
 * fresh Koin in setUp. tearDown closes the database before stopping Koin and the backend.
 */
package app.recognition.history

import app.database.DatabaseModules
import app.di.features.recognitionHistoryModule
import app.mushroom.MushroomInfo
import app.mushroom.db.MushroomObjectInfoDb
import app.recognition.RecognitionContent
import app.recognition.RecognitionRequest
import app.recognition.remote.RecognitionRemoteApi
import backend.StandInBackend
import backend.recognize
import backend.startAppKoin
import backend.stopAppKoin
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mushroom.identifier.core.database.MushroomDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RobolectricTestRunner

// The snap history as Koin builds it: Room on the device, the stand-in backend's /history/resents as the server.
@RunWith(RobolectricTestRunner::class)
class RecognitionHistoryRepositoryTest {

    /**
     * Started when the test instance is built, so it is already listening when setUp passes its
     * url to Koin.
     */
    private val backend = StandInBackend().start()
    private lateinit var koin: Koin
    /**
     * A getter, so every use asks the current Koin, which setUp replaces for each test.
     */
    private val repository get() = koin.get<RecognitionHistoryRepository>()
    /**
     * Fixed once per test so the saved tracking timestamps and the assertions keyed on them agree.
     */
    private val now = System.currentTimeMillis()

    @Before
    fun setUp() {
        koin = backend.startAppKoin(DatabaseModules.databaseModule, recognitionHistoryModule)
    }

    @After
    fun tearDown() {
        // Closed before stopAppKoin, while Koin can still hand out the database instance.
        koin.get<MushroomDatabase>().close()
        backend.stopAppKoin()
    }

    /**
     * Saves one recognition under trackingTs with the given object ids in order, giving them
     * falling probabilities: 0.9 for the first, 0.8 for the second and so on, so the first id is
     * the best result.
     */
    private suspend fun saveLocal(trackingTs: Long, vararg ids: String) = repository.save(
        RecognitionContent(ids.mapIndexed { i, id -> MushroomInfo.Short(0L).copy(serverObjectId = id, probability = 0.9 - i * 0.1) }, "photo"),
        RecognitionRequest(trackingTs),
    )

    @Test
    fun savedRecordsComeBackWithTheInfoOfTheirBestResult() = runBlocking {
        // Only boletus gets object info, so the record whose best result is amanita is expected to
        // have none.
        koin.get<MushroomDatabase>().getMushroomObjectInfoDao()
            .insertItem(MushroomObjectInfoDb(0, "boletus", "Boletus edulis", "Porcini", null, null, null, null, 1L, null, null))
        saveLocal(now - 2_000, "amanita")
        saveLocal(now - 1_000, "boletus", "suillus", "amanita", "russula")

        val history = repository.observeRecognitionHistory().first().associateBy { it.trackingId }
        // The keys are the tracking timestamps: the amanita record maps to null, and the
        // four-result record, whose best result is boletus, maps to its name.
        assertEquals(mapOf(now - 2_000 to null, now - 1_000 to "Boletus edulis"), history.mapValues { it.value.firstObjectInfo?.name })
        // only the three best results are kept
        assertEquals(listOf("boletus", "suillus", "amanita"), repository.getRecord(now - 1_000)!!.recognitionResultsIds)

        repository.deleteAll()
        assertEquals(emptyList<Any>(), repository.observeRecognitionHistory().first())
    }

    @Test
    fun serverHistoryOfTheLast60DaysMergesIntoTheLocalOne() = runBlocking {
        // A recognition made on the server with 4096 bytes of patterned data puts one entry into
        // the server history; its result ids are what the merged record must hold.
        val serverResults = koin.get<RecognitionRemoteApi>().recognize(now, ByteArray(4096) { (it * 7).toByte() }).results!!.map { it.id!! }
        saveLocal(now - TimeUnit.DAYS.toMillis(1), "amanita")
        // Sixty-one days back falls outside the 60-day window, so the merge is expected to drop
        // this local record.
        saveLocal(now - TimeUnit.DAYS.toMillis(61), "russula")

        repository.updateHistory().getOrThrow()
        // A second sync on purpose: the record check below shows that it adds no duplicates.
        repository.updateHistory().getOrThrow()

        // each record once, the one older than 60 days dropped; the server's under the time it was made
        val records = repository.getAllRecords().sortedBy { it.trackingId }
        assertEquals(listOf(listOf("amanita"), serverResults), records.map { it.recognitionResultsIds })
        // The server record is stored under a timestamp at or after now, because recognize ran
        // with now as its ts.
        assertTrue(records.last().trackingId >= now)
    }

    @Test
    fun failedSyncKeepsTheLocalHistory() = runBlocking {
        // Older than 60 days, so a successful sync would remove it; its survival shows that the
        // failed sync changed nothing.
        saveLocal(now - TimeUnit.DAYS.toMillis(61), "russula")
        backend.stop()

        // With the backend stopped, updateHistory returns a failed Result instead of throwing.
        assertTrue(repository.updateHistory().isFailure)
        assertEquals(listOf(listOf("russula")), repository.getAllRecords().map { it.recognitionResultsIds })
    }
}
