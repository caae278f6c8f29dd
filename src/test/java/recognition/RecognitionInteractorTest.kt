/*
 * Drives RecognitionInteractor from the identification scope, against the app started through
 * AppProcess with onboarding marked done, and the local backend. A recognition first runs
 * initRecognitionData and waits for the server's config, then uploads the photo. The tests check
 * the success path (history record, cached short info, full-size upload work), the error for a
 * file that is not a picture, and the free quota against premium.
 */
package recognition

import app.di.features.getIdentificationScope
import app.recognition.ImageUploadParams
import app.recognition.history.RecognitionHistoryRepository
import app.recognition.limits.RecognitionLimitsInteractor
import app.recognition2.RecognitionRepository
import app.repository.PremiumStateRepository
import app.repository.ShortObjectInfoRepository
import entity.CollectionLimitState
import java.io.File
import kotlinx.coroutines.flow.first
import onboarding.OnboardingFirstLaunchRepository
import org.robolectric.RuntimeEnvironment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mushroom.identifier.app.AppProcess
import mushroom.identifier.app.awaiting
import mushroom.identifier.app.photo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import playbilling.PlayBillingStandIn
import repository.RemoteConfigRepository

// The identification as the result screen runs it: the app up (the main screen), its identification scope, the
// stand-in backend.
@RunWith(RobolectricTestRunner::class)
class RecognitionInteractorTest {
    private val koin get() = GlobalContext.get()
    /**
     * Both are getters, so every read looks up the Koin and the identification scope that
     * AppProcess set up for this test.
     */
    private val interactor get() = getIdentificationScope().get<RecognitionInteractor>()

    @Before
    fun setUp() {
        AppProcess.start()
        // This runs before launch, so the app opens on its main screen rather than the onboarding.
        runBlocking { koin.get<OnboardingFirstLaunchRepository>().markFirstLaunchCompleted() }
        AppProcess.launch()
    }

    @After
    fun tearDown() = AppProcess.stop()

    // the capture screen opens the recognition; the server's config comes before the photo
    private suspend fun started() = interactor.apply {
        initRecognitionData()
        // 1024 is the maxImageSide that the backend's config reply gives. Seeing it means the
        // config call has opened the recognition, which the backend needs before any image
        // fragment; without it, a fragment gets 404.
        withTimeout(10_000) { getIdentificationScope().get<RecognitionRepository>().imageMaxSizeFlow.first { it == 1024 } }
    }


    @Test
    fun aCameraPhotoIsIdentifiedKeptAndSentInFullSize() = awaiting {
        val interactor = started()
        // The !! fails the test if no job was started; join waits for the upload, the result and
        // the state change.
        interactor.startRecognition(photo(), photo(), ImageUploadParams.CAMERA)!!.join()

        val success = interactor.recognitionState.value as RecognitionState.Success
        val items = success.recognitionContent.items
        // The backend answers exactly three mushrooms: the catalog is shuffled by a seed from the
        // photo's hash and zipped with three probabilities.
        assertEquals(3, items.size)
        val history = koin.get<RecognitionHistoryRepository>().getAllRecords()
        // There is exactly one history record. Its trackingId is the success's tracking timestamp,
        // and its result ids are the items in the same order.
        assertEquals(listOf(success.trackingTs.timestamp), history.map { it.trackingId })
        assertEquals(items.map { it.serverObjectId }, history.single().recognitionResultsIds)
        assertNotNull(koin.get<ShortObjectInfoRepository>().getCachedShortObjectInfo(items.first().serverObjectId, false))
        // the server asked for the camera's full-size photo: the app's WorkManager uploads it (UploadRecognitionBigImageWorker)
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        var upload: WorkInfo.State? = null
        // Polls every 100 ms until the unique work exists and has finished.
        while (upload?.isFinished != true) {
            delay(100)
            upload = work.getWorkInfosForUniqueWork("UPLOAD_BIG_IMAGE_WORK").get().singleOrNull()?.state
        }
        // SUCCEEDED, rather than FAILED or CANCELLED, which also count as finished.
        assertEquals(WorkInfo.State.SUCCEEDED, upload)
    }

    @Test
    fun aFailedUploadGivesItsErrorAndStopsAskingForTheResult() = awaiting {
        val interactor = started()
        val notAPicture = File.createTempFile("broken", ".jpg").apply { writeText("not a picture") }
        interactor.startRecognition(notAPicture, notAPicture, ImageUploadParams.CAMERA)!!.join()

        // The joined fragments come to fewer than 1024 bytes, so the backend answers 415 with
        // cause size. The interactor ends in Failure instead of polling on.
        val failure = interactor.recognitionState.value as RecognitionState.Failure
        // nothing of a picture gets through the crop: the server refuses it as too small
        assertTrue(failure.throwable.toString(), failure.throwable is app.recognition.error.RecognitionError.Size)
    }

    @Test
    fun theQuotaBlocksAFreeUserOnceUsedAndNeverAPremiumOne() = awaiting {
        val limits = koin.get<RecognitionLimitsInteractor>()
        // The free limit comes from remote config; the cast fails the test if the config reports
        // no limit.
        val quota = (koin.get<RemoteConfigRepository>().getCollectionLimitState() as CollectionLimitState.Limited).limit
        repeat(quota) { recognition ->
            assertTrue(limits.canMakeNewRecognition())
            // the result screen counts each result it shows: one recognition is counted once
            limits.checkLimits(1_000L + recognition)
            // The second call with the same id must not count again. Otherwise the quota would run
            // out in half the rounds, and the assertion at the top of the loop would fail midway.
            limits.checkLimits(1_000L + recognition)
        }
        assertFalse(limits.canMakeNewRecognition())

        // Marks the subscription amid.sub.1y.30 as bought in the billing class that Koin provides.
        koin.get<PlayBillingStandIn>().setPurchased("amid.sub.1y.30")
        // The premium state updates asynchronously, so the test waits up to 10 s for premiumFlow
        // to emit true before checking again.
        withTimeout(10_000) { koin.get<PremiumStateRepository>().premiumFlow().first { it } }
        assertTrue(limits.canMakeNewRecognition())
    }
}
