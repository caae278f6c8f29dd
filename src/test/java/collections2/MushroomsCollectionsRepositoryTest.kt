/*
 * Tests the collections repository and its deletion worker against a real Room database,
 * DataStore, a WorkManager instance and the StandInBackend, whose URL reaches the app through a
 * system property. setUp starts Koin with the app's modules plus a few test bindings, then waits
 * until the repository emits the Saved collection, so each test begins from a seeded local state.
 * Tests act through the CollectionRepository and ItemRepository lookups, read local state by
 * observing collections, and read server state through RemoteApiManager. Queued work is never
 * scheduled; the tests read its WorkSpec and run UpdateMushroomCollectionsWorker by hand with that
 * work's input. tearDown closes and clears what setUp and the tests opened.
 */
package collections2

import analytics.QonversionAnalytics
import api.model.request.CollectionRecordRequest
import api.model.request.CollectionRequest
import app.collections.sync.CollectionsSyncTsLocalDataSource
import app.collections2.RemoteCollectionsDataSource
import app.data.interactor.CollectionsLimitsInteractorImpl
import app.data.repository.BillingRepositoryImpl
import app.data.repository.RemoteConfigRepositoryImpl
import app.database.DatabaseModules
import app.di2.AppModule as CollectionsModule
import app.di3.AppModule as HttpModule
import app.di8.appModule as dataStoreModule
import app.di.core.CoreModuleInit
import app.firebase.AuthSessionObserver
import app.mushroom.MushroomCollection
import app.mushroom.db.MushroomObjectInfoDb
import app.network.ApiConfig
import app.network.toResult
import app.provider.ModuleDsl
import app.recognition.remote.RemoteApiManager
import app.repository.PremiumStateRepository
import app.session.PermissionChecker
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.schedulers
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import backend.StandInBackend
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import domain.SyncObjectInfoInCollectionsAndHistoryUseCase
import java.util.UUID
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import mushroom.identifier.app.logging.FirebaseInitializer
import mushroom.identifier.core.database.MushroomDatabase
import mushroom.identifier.features.collections.data.worker.UpdateMushroomCollectionsWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import playbilling.PlayBillingStandIn
import playbilling.playBillingStandInModule
import repository.RemoteConfigRepository

// The collections' data (app/di2) over Room, DataStore, WorkManager and the stand-in backend of stubs/.
@RunWith(RobolectricTestRunner::class)
class MushroomsCollectionsRepositoryTest {

    private val application = RuntimeEnvironment.getApplication()
    /**
     * SynchronousExecutor runs WorkManager's internal tasks on the calling thread, so an enqueued
     * work is already stored when the repository's call returns.
     */
    private val workConfig = Configuration.Builder().setTaskExecutor(SynchronousExecutor()).build()
    /**
     * Started when the test instance is built, before setUp; JUnit builds a new instance for each
     * test, so each test gets its own backend, which tearDown stops.
     */
    private val backend = StandInBackend().start()
    /**
     * With SupervisorJob, one failed child does not cancel the others; Koin hands out this scope
     * (271) and tearDown cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob())
    /**
     * Kept so tearDown can put back the handler that was in place before the test.
     */
    private val uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
    private lateinit var koin: Koin
    /**
     * Built on an IO thread rather than the test's thread; setDelegate in setUp makes it the
     * instance the app gets.
     */
    private val workManager = runBlocking(Dispatchers.IO) { WorkManagerImpl(application, workConfig, schedulersCreator = schedulers()) }

    /**
     * Each getter resolves from koin on every use, so they only work between setUp's startKoin and
     * tearDown's stopKoin.
     */
    private val collections get() = koin.get<CollectionRepository>()
    private val items get() = koin.get<ItemRepository>()
    private val server get() = koin.get<RemoteApiManager>()
    /**
     * Fresh ids per test; the server reports a collection's id as this UUID in upper case (355).
     */
    private val forest = UUID.randomUUID()
    private val garden = UUID.randomUUID()

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        // Set before Koin starts and cleared in tearDown.
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, backend.url)
        // WorkManager keeps the works the repository enqueues; no scheduler runs them, the tests run the worker
        WorkManagerImpl.setDelegate(workManager)
        // Koin is global: without stopKoin in tearDown, the next test's startKoin would fail
        // because an instance is already running.
        koin = startKoin {
            androidContext(application)
            properties(mapOf("ApiConfig" to ApiConfig(ApiConfig.Options())))
            modules(
                DatabaseModules.databaseModule,
                dataStoreModule,
                HttpModule.module,
                module(moduleDeclaration = CoreModuleInit(ModuleDsl.productIds)),
                playBillingStandInModule,
                CollectionsModule.appModule,
                module {
                    // The same scope is passed to the repository built by hand at 386.
                    single { scope }
                    single<AuthSessionObserver> {
                        object : AuthSessionObserver {
                            /**
                             * Always succeeds with a fixed token, whatever force is.
                             */
                            override suspend fun fetchFirebaseToken(force: Boolean) = Result.success("firebase-token-of-ann")
                        }
                    }
                    single<QonversionAnalytics> { object : QonversionAnalytics { override fun syncPurchases() = Unit } }
                    // bind lets this one instance answer both BillingRepositoryImpl and
                    // PremiumStateRepository lookups.
                    single { BillingRepositoryImpl(get(), get(), get()) } bind PremiumStateRepository::class
                    single<RemoteConfigRepository> { RemoteConfigRepositoryImpl(get()) }
                    // The limits test resolves this binding as its PermissionChecker.
                    single<PermissionChecker> { CollectionsLimitsInteractorImpl(get(), get(), get()) }
                },
            )
        }.koin
        // Blocks until an emission contains Saved; after 5 seconds withTimeout throws and setUp
        // fails.
        runBlocking { withTimeout(5_000) { collections.observeCollections().first { it.any { c -> c is MushroomCollection.Saved } } } }
    }

    @After
    fun tearDown() {
        // Closed before stopKoin, while koin can still resolve the database.
        koin.get<MushroomDatabase>().close()
        stopKoin()
        scope.cancel()
        // The delegate is removed before the work database it belongs to is closed.
        WorkManagerImpl.setDelegate(null)
        workManager.workDatabase.close()
        backend.stop()
        System.clearProperty(ApiConfig.BASE_URL_PROPERTY)
        // Undoes the server values and the Firebase instance set up by the limits test.
        FirebaseRemoteConfig.setServerValues(emptyMap())
        FirebaseApp.clearInstancesForTest()
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler)
    }

    private suspend fun addPorcini(collection: UUID) {
        // Id 0 lets Room generate the key; insertItem's result is the id addItem stores.
        val info = MushroomObjectInfoDb(0, "boletus-edulis", "Boletus edulis", "Porcini", "Boletus", null, null, null, 1L, null, null)
        // 7L becomes the item's trackingId, which the first test checks.
        items.addItem(collection, "boletus-edulis", koin.get<MushroomDatabase>().getMushroomObjectInfoDao().insertItem(info), "photo.jpg", 7L)
    }

    /**
     * The !! fails the test when the collection is absent, so call it only after createCollection.
     */
    private suspend fun user(id: UUID) = collections.observeCollection(id).first()!!

    // the work the repository enqueued, as WorkManager keeps it
    private suspend fun work(id: UUID) = withContext(Dispatchers.IO) { workManager.workDatabase.workSpecDao().getWorkSpec(id.toString())!! }

    private fun runWorker(input: Data): ListenableWorker.Result = runBlocking {
        val executor = SynchronousExecutor()
        // Progress and foreground updaters throw, so a worker that reports either fails the test.
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor, Dispatchers.IO,
            WorkManagerTaskExecutor(executor), workConfig.workerFactory,
            { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") },
        )
        // Always succeeds, so only the collection work decides the worker's result.
        val objectInfoSync = object : SyncObjectInfoInCollectionsAndHistoryUseCase {
            override suspend fun invoke(syncCollections: Boolean, syncHistory: Boolean) = Result.success(Unit)
        }
        UpdateMushroomCollectionsWorker(application, params, collections, objectInfoSync).doWork()
    }

    @Test
    fun collectionsAreCreatedFilledMovedAndDeleted() = runBlocking {
        collections.createCollection("Forest", forest)
        collections.createCollection("Garden", garden)
        addPorcini(forest)
        val porcini = user(forest).items.single()
        assertEquals("Porcini", porcini.objectInfo?.cname)
        assertEquals(7L, porcini.trackingId)

        // moveItems returns the id of the upload work it enqueued.
        val moveWork = collections.moveItems(forest, garden, setOf(porcini.localId))
        assertEquals(listOf(porcini.localId), user(garden).items.map { it.localId })
        // The 4-second delay leaves time for undoMoveItems to cancel the work before it would run.
        assertEquals(4_000L, work(moveWork).initialDelay)
        // the undo cancels the upload and moves the mushroom back
        collections.undoMoveItems(forest, garden, setOf(porcini.localId), moveWork)
        // The cancelled work is still stored, so work() can read its state.
        assertEquals(WorkInfo.State.CANCELLED, work(moveWork).state)
        assertEquals(emptyList<Any>(), user(garden).items)
        assertEquals(listOf("boletus-edulis"), user(forest).items.map { it.serverObjectId })

        collections.clearCollection(garden)
        assertTrue(user(garden).isDeleted)
        assertEquals(1, items.insertItem())
        assertEquals(1, items.deleteItem())
    }

    @Test
    fun collectionsSyncUpToTheServerAndBackDown() = runBlocking {
        collections.createCollection("Forest", forest)
        addPorcini(forest)
        collections.syncCollections(true).getOrThrow()

        // Returns the server's collections together with its update timestamp.
        val (onServer, serverTs) = server.getCollections(null).toResult().getOrThrow()
        // The server lists "saved" first, then the new collection.
        assertEquals(listOf("saved", forest.toString().uppercase()), onServer!!.map { it.id })
        assertEquals(listOf("boletus-edulis"), onServer.last().records.map { it.objectId })
        val syncTs = koin.get<CollectionsSyncTsLocalDataSource>()
        // The repository keeps the server's timestamp as its last update.
        assertEquals(serverTs, syncTs.getLastUpdateTs()?.ts)

        // the user's data is cleared on this device, then loaded again in full
        syncTs.clear()
        // Run after syncTs.clear(), so the next sync has no kept timestamp to start from.
        collections.deleteLocalCollections()
        // Saved outlives deleteLocalCollections; only the user's own collection goes.
        assertEquals(listOf(MushroomCollection.Saved::class), collections.observeCollections().first().map { it::class })
        collections.syncCollections(false).getOrThrow()
        val restored = user(forest)
        assertEquals("Forest", restored.name)
        assertTrue(restored.isSynced)
        assertEquals(listOf("boletus-edulis"), restored.items.map { it.serverObjectId })

        // another device renames it: the next sync takes what changed after the kept timestamp
        val record = CollectionRecordRequest(restored.items.single().localId.toString(), "boletus-edulis", "mushroom", 7L, 1L, null)
        server.updateCollections(listOf(CollectionRequest(forest.toString(), "Woods", 1L, listOf(record)))).toResult().getOrThrow()
        collections.syncCollections(false).getOrThrow()
        assertEquals("Woods", user(forest).name)
    }

    @Test
    fun aMushroomAddedWhileTheUploadRunsIsUploadedByTheNextSync() = runBlocking {
        collections.createCollection("Forest", forest)
        val remote = koin.get<RemoteCollectionsDataSource>()
        // the mushroom is added after the upload took the collections, before the server answers
        val uploadWithAnAddition = object : RemoteCollectionsDataSource by remote {
            // Only updateCollections is overridden; the addition runs after the wrapped call
            // returns and before the repository handles its result.
            override suspend fun updateCollections(collections: List<MushroomCollection>, afterLocalId: UUID?, afterItemLocalId: UUID?) =
                remote.updateCollections(collections, afterLocalId, afterItemLocalId).also { addPorcini(forest) }
        }
        // A separate repository that gets the wrapped source; its other dependencies come from
        // koin by type.
        MushroomsCollectionsRepositoryImpl(scope, koin.get(), uploadWithAnAddition, koin.get(), koin.get()).syncCollections(true).getOrThrow()
        // The late mushroom is stored but not marked synced.
        assertFalse(user(forest).items.single().isSynced)

        // The next plain sync sends the unsynced mushroom and marks it synced.
        collections.syncCollections(false).getOrThrow()
        val onServer = server.getCollections(null).toResult().getOrThrow().first!!
        assertEquals(listOf("boletus-edulis"), onServer.single { it.id == forest.toString().uppercase() }.records.map { it.objectId })
        assertTrue(user(forest).items.single().isSynced)
    }

    @Test
    fun aDeletedMushroomLeavesTheServerThroughTheWorker() = runBlocking {
        collections.createCollection("Forest", forest)
        addPorcini(forest)
        collections.syncCollections(true).getOrThrow()
        val porcini = user(forest).items.single()

        // markItemDeleted returns the id of the work whose input the worker gets below.
        val deletion = collections.markItemDeleted(porcini.localId)
        // The item stays locally, flagged deleted, until the worker has removed it from the
        // server.
        assertTrue(user(forest).items.single().isDeleted)
        assertEquals(ListenableWorker.Result.success(), runWorker(work(deletion).input))

        val onServer = server.getCollections(null).toResult().getOrThrow().first!!
        assertEquals(emptyList<Any>(), onServer.single { it.id == forest.toString().uppercase() }.records)
        // After the worker succeeds, the item is gone locally as well.
        assertEquals(emptyList<Any>(), user(forest).items)

        // without the server the worker tries again later
        backend.stop()
        collections.clearCollection(forest)
        // The input key must match the one the worker reads; a failed request gives retry, not
        // failure.
        assertEquals(ListenableWorker.Result.retry(), runWorker(Data.Builder().putString("DeletedCollectionId", forest.toString()).build()))
    }

    @Test
    fun theRemoteLimitStopsAFreeUserButNotAPremiumOne() = runBlocking {
        // Firebase is set up first, before remote config values are set and read.
        FirebaseInitializer().create(application)
        // The value is set before RemoteConfigRepository's initialized() below reads it.
        FirebaseRemoteConfig.setServerValues(mapOf("and_collections_limit_prod" to "_lt2"))
        val store = koin.get<PlayBillingStandIn>()
        // Resolved only so the billing repository exists before the store connects.
        koin.get<PremiumStateRepository>()
        store.startConnection()
        koin.get<RemoteConfigRepository>().initialized()
        val limits = koin.get<PermissionChecker>()

        collections.createCollection("Forest", forest)
        // One collection of the user's own keeps access open; a second one closes it.
        assertTrue(limits.checkAccess())
        collections.createCollection("Garden", garden)
        assertFalse(limits.checkAccess())

        // Once the subscription is bought, the same count no longer blocks the user.
        store.setPurchased("amid.sub.1y.30")
        assertTrue(limits.checkAccess())
    }
}
