/*
 * Drives RemoteApiManager and RecognitionRemoteApi from the Koin graph that startAppKoin builds
 * against a StandInBackend. It covers authorised calls, token refresh after a 401, signed calls,
 * the error for an unreachable server, recognition history and collection sync. Calls return a
 * NetworkResult, which toResult() turns into a Result, so getOrThrow() fails the test on any
 * error.
 */
package app.recognition.remote

import api.model.request.CollectionRecordRequest
import api.model.request.CollectionRequest
import api.model.request.WikiRefRequest
import app.network.NetworkResult
import app.network.toResult
import app.remote.NoInternetException
import app.security.TokenStorage
import backend.StandInBackend
import backend.recognize
import backend.startAppKoin
import backend.stopAppKoin
import enums.Category
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RobolectricTestRunner

// The app's HTTP stack as Koin builds it (app/di3), against the stand-in backend of stubs/.
@RunWith(RobolectricTestRunner::class)
class RemoteApiTest {

    /**
     * Started when the instance is built, so its url is ready for startAppKoin in setUp.
     */
    private val backend = StandInBackend().start()
    private lateinit var koin: Koin
    /**
     * A getter: each use resolves from the Koin of the current test.
     */
    private val manager get() = koin.get<RemoteApiManager>()

    @Before
    fun setUp() {
        koin = backend.startAppKoin()
    }

    @After
    fun tearDown() = backend.stopAppKoin()

    @Test
    fun logsInThenMakesAuthorisedCalls() = runBlocking {
        // Fails the test unless the call succeeds; the read that follows must return the values
        // written here.
        manager.updateCurrentUserWithoutAvatar("Ann", "ann@example.org").toResult().getOrThrow()

        val profile = manager.getCurrentUser().toResult().getOrThrow()
        assertEquals("Ann", profile.name)
        assertEquals("ann@example.org", profile.profile?.email)
    }

    @Test
    fun refreshesTheTokenAfter401AndRetries() = runBlocking {
        manager.getCurrentUser().toResult().getOrThrow()
        // The token stored by the first call; after revokeTokens the server rejects it.
        val revoked = koin.get<TokenStorage>().getToken()!!.token
        backend.revokeTokens()

        // Checked directly as NetworkResult.Success: the 401 must be handled inside the call with
        // a refresh and a retry, not passed on to the caller.
        assertTrue(manager.getCurrentUser() is NetworkResult.Success)
        // The stored token must differ from the revoked one, which shows that the refresh replaced
        // it.
        assertNotEquals(revoked, koin.get<TokenStorage>().getToken()!!.token)
    }

    @Test
    fun signsSignedCalls() = runBlocking {
        // the server answers a @Signed call only when its x-signature checks out
        val refs = manager.getWikiRefs(WikiRefRequest(arrayListOf(WikiRefRequest.GidItem("boletus-edulis")))).toResult().getOrThrow()
        assertEquals(listOf("Porcini"), refs.map { it.cname })

        // Uses the single ref returned above, so this second signed call depends on the first.
        val page = manager.getWikiDetails(refs.single().ref!!).toResult().getOrThrow()
        assertEquals("Boletus", page.genus)
    }

    @Test
    fun unreachableServerIsNoInternet() = runBlocking {
        backend.stop()

        // A stopped backend refuses connections, which the stack reports as NoInternetException
        // rather than as a server error.
        assertTrue(manager.getCurrentUser().toResult().exceptionOrNull() is NoInternetException)
    }

    @Test
    fun recognitionsMakeTheHistory() = runBlocking {
        // A fixed ts; the 4096 bytes are split into the fragment count given by the server's
        // config.
        val result = koin.get<RecognitionRemoteApi>().recognize(1_700_000_000_000L, ByteArray(4096) { it.toByte() })

        val history = manager.getRecognitionHistory(null).toResult().getOrThrow()
        // With null passed, the single recognition above must be the only history entry.
        assertEquals(listOf(result.image), history.map { it.image })
        assertEquals(Category.FUNGI, history.single().category)
        assertEquals(result.results!!.map { it.id }, history.single().results!!.map { it.id })
    }

    @Test
    fun collectionsSyncAndDelete() = runBlocking {
        val saved = CollectionRequest("saved", records = listOf(CollectionRecordRequest("r1", "morchella-esculenta", "mushroom", null, 1L, null)))
        // The returned value is the server's timestamp for the saved collections; the reads below
        // use it.
        val ts = manager.updateCollections(listOf(saved)).toResult().getOrThrow()

        // Asking from the latest timestamp returns no collections, only that timestamp; asking
        // with null returns all of them.
        assertEquals(null to ts, manager.getCollections(ts).toResult().getOrThrow())
        assertEquals(listOf("morchella-esculenta"), manager.getCollections(null).toResult().getOrThrow().first!!.single().records.map { it.objectId })

        manager.deleteCollections().toResult().getOrThrow()
        // After the delete, a read from ts yields an empty list instead of null.
        assertEquals(emptyList<Any>(), manager.getCollections(ts).toResult().getOrThrow().first)
    }
}
