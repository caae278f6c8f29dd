/*
 * Runs ObjectInfoRepository as Koin wires it, over the app's database and HTTP stack, with every
 * request going to a local StandInBackend server. Each test gets a fresh Koin, a fixed Firebase
 * token and the server's URL in a system property. tearDown closes the database, stops Koin and
 * the server, and clears the property. The tests cover serving from the cache after a download,
 * refetching after two weeks, the pruning done by deleteExcept, and when a short info counts as
 * exact.
 */
package objectinfo.repository

import android.os.SystemClock
import app.database.DatabaseModules
import app.di3.AppModule
import app.firebase.AuthSessionObserver
import app.mushroom.ObjectContent
import app.network.ApiConfig
import app.repository.ShortObjectInfoRepository
import backend.StandInBackend
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import mushroom.identifier.core.database.MushroomDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.repositoryModule

// The object info cache as Koin builds it (storage.repositoryModule over the database and the HTTP stack), against
// the stand-in backend of stubs/.
@RunWith(RobolectricTestRunner::class)
class ObjectInfoRepositoryTest {

    /**
     * JUnit builds a new instance per test, so every test gets its own server with empty state.
     * The server is already listening before setUp reads its url.
     */
    private val backend = StandInBackend().start()
    private lateinit var koin: Koin
    /**
     * These are getters, not vals, so each read asks the koin that setUp started for the current
     * test.
     */
    private val repository get() = koin.get<ObjectInfoRepository>()
    private val dao get() = koin.get<MushroomDatabase>().getMushroomObjectInfoDao()

    @Before
    fun setUp() {
        SystemClock.setCurrentTimeMillis(1_700_000_000_000L) // Robolectric's clock starts near 0
        AndroidKeyStoreStandIn.install()
        // Points the app's API at the local server; this is set before startKoin builds ApiConfig
        // below.
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, backend.url)
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            properties(mapOf("ApiConfig" to ApiConfig(ApiConfig.Options())))
            modules(DatabaseModules.databaseModule, AppModule.module, repositoryModule, module {
                // Replaces the sign-in with a fixed token. The backend's login refuses only a
                // blank token and keys the account by the token.
                single<AuthSessionObserver> {
                    object : AuthSessionObserver {
                        override suspend fun fetchFirebaseToken(force: Boolean) = Result.success("firebase-token")
                    }
                }
            })
        }.koin
    }

    @After
    fun tearDown() {
        // The database is fetched and closed while Koin still runs; after stopKoin it could no
        // longer be resolved.
        koin.get<MushroomDatabase>().close()
        stopKoin()
        backend.stop()
        System.clearProperty(ApiConfig.BASE_URL_PROPERTY)
    }

    // back-dates the stored info of these objects by 15 days
    private suspend fun age(vararg ids: String) = ids.forEach { id ->
        val row = dao.getByLocalId(id)!!
        // 15 * 24 * 3600_000L is 1_296_000_000 ms, 15 days. Renaming the row to stale lets a later
        // read show whether it reused this row or fetched a new one.
        dao.updateItem(row.copy(name = "stale", loadTimeStamp = row.loadTimeStamp - 15 * 24 * 3600_000L))
    }

    @Test
    fun downloadsTheInfoThenServesItFromTheCache() = runBlocking {
        val info = repository.getObjectInfo("boletus-edulis", false).getOrThrow()
        assertEquals("Porcini", info.cname)
        assertEquals("Boletus", info.genus)
        assertEquals(listOf("Penny bun", "Cep"), info.commonNames)
        assertEquals(listOf("tylopilus-felleus"), (info.content as ObjectContent.DetailContent).similar)

        // With the server stopped, the second result can only come from the cache, and it must
        // equal the downloaded one.
        backend.stop()
        assertEquals(info, repository.getObjectInfo("boletus-edulis", false).getOrThrow())
    }

    @Test
    fun fetchesAnInfoOlderThanTwoWeeksAgain() = runBlocking {
        repository.getObjectInfo("morchella-esculenta", false).getOrThrow()
        age("morchella-esculenta")

        // The row is now 15 days old, so this read fetches again: the name comes back from the
        // catalog instead of stale.
        val info = repository.getObjectInfo("morchella-esculenta", false).getOrThrow()
        assertEquals("Morchella esculenta", info.name)
        assertEquals(
            ObjectContent.DetailContent.EdibleState.EDIBLE_WHEN_WELL_COOKED,
            (info.content as ObjectContent.DetailContent).edibleState,
        )
    }

    @Test
    fun deleteExceptKeepsTheGivenIdsAndTheFreshInfos() = runBlocking {
        // the similar objects' short infos come along
        repository.downloadObjectInfo(listOf("amanita-muscaria", "boletus-edulis")).getOrThrow()
        // Two downloads yield five ids, because each page's similar objects are stored as short
        // infos too.
        assertEquals(
            setOf("amanita-muscaria", "boletus-edulis", "amanita-caesarea", "amanita-rubescens", "tylopilus-felleus"),
            repository.getStoredObjectIds().toSet(),
        )
        // tylopilus-felleus is left fresh.
        age("amanita-muscaria", "boletus-edulis", "amanita-caesarea", "amanita-rubescens")

        repository.deleteExcept(setOf("boletus-edulis"))

        // boletus-edulis stays because it was named, and tylopilus-felleus stays because it is
        // fresh. The three aged, unnamed ones are removed.
        assertEquals(setOf("boletus-edulis", "tylopilus-felleus"), repository.getStoredObjectIds().toSet())
        // The kept row still has its full content, not only a short info.
        assertNotNull(repository.getObjectInfo(listOf("boletus-edulis")).single().content)
    }

    @Test
    fun aShortInfoIsExactOnlyOnceItsContentIsStored() = runBlocking {
        val shortInfos: ShortObjectInfoRepository = repository
        shortInfos.downloadShortObjectInfo(listOf("cantharellus-cibarius")).getOrThrow()
        assertEquals("Girolle", shortInfos.getCachedShortObjectInfo("cantharellus-cibarius", false)?.commonNames?.single())
        // With true, the call gives null while only the short info is stored; it gives a value
        // once getObjectInfo has stored the full content.
        assertNull(shortInfos.getCachedShortObjectInfo("cantharellus-cibarius", true))

        repository.getObjectInfo("cantharellus-cibarius", false).getOrThrow()
        assertNotNull(shortInfos.getCachedShortObjectInfo("cantharellus-cibarius", true))
    }
}
