package app.belrilia

import app.di.features.getIdentificationScope
import app.mushroom.MushroomCollection
import collections2.CollectionRepository
import app.recognition.ImageUploadParams
import app.recognition2.RecognitionRepository
import app.repository.ShortObjectInfoRepository
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mushroom.identifier.app.AppProcess
import mushroom.identifier.app.Screen
import mushroom.identifier.app.awaiting
import mushroom.identifier.app.photo
import onboarding.OnboardingFirstLaunchRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import recognition.RecognitionInteractor
import recognition.RecognitionState

// From the program's start: two identifications, then the Home tab's snap history and a past identification.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SnapHistoryTest {
    @After fun tearDown() = AppProcess.stop()

    @Test fun theHistoryListsPastIdentificationsNewestFirstAndOpensTheirResults() {
        AppProcess.start()
        runBlocking { GlobalContext.get().get<OnboardingFirstLaunchRepository>().markFirstLaunchCompleted() }
        val screen = Screen(AppProcess.launch().get()).apply { settle() }
        // two different photos, identified in turn, so the second is the newer
        val (older, newer) = listOf(1, 2).map { identify(photo(seed = it)) }

        screen.click("Snap history")
        screen.waitFor(newer)
        val texts = screen.texts()
        // the names must differ, or both indexOf calls would find the same entry
        assertTrue(texts.toString(), older != newer && texts.indexOf(newer) < texts.indexOf(older))

        // its results: the best match first, each page its own mushroom
        screen.click(older)
        screen.waitFor("Probability")
        val result = screen.texts()
        // the title first, the best match's name right after it
        assertTrue(result.toString(), "Identification results" in result && result.indexOf(older) == 1)
        // more than one distinct percentage: the results list several matches
        assertTrue(result.toString(), result.filter { it.endsWith("%") }.toSet().size > 1)

        // the best match added to the Saved collection through the select-collection sheet
        screen.click("Add to collection")
        screen.waitFor("Close sheet") // the sheet's scrim: the sheet opens once the info is found on the device
        screen.click("Saved")
        screen.waitFor("Added to your collection")
        // single fails the test unless there is exactly one Saved collection
        val saved = runBlocking { GlobalContext.get().get<CollectionRepository>().observeCollections().first() }.filterIsInstance<MushroomCollection.Saved>().single()
        // the common name, or the name where it has none, as identify returns it
        assertEquals(listOf(older), saved.getVisibleItems().map { it.objectInfo?.cname ?: it.objectInfo?.name })
    }

    // one identification as the capture and result screens run it, in a scope of its own; the name of its best match
    private fun identify(photo: File): String = awaiting {
        val interactor = getIdentificationScope().get<RecognitionInteractor>()
        interactor.initRecognitionData()
        // recognition starts only once the image size limit of 1024 has arrived
        getIdentificationScope().get<RecognitionRepository>().imageMaxSizeFlow.first { it == 1024 }
        // the !! fails the test if no recognition job started; join waits for its end
        interactor.startRecognition(photo, photo, ImageUploadParams.GALLERY)!!.join()
        // the cast fails the test unless the identification succeeded
        val best = (interactor.recognitionState.value as RecognitionState.Success).recognitionContent.items.first()
        // the result screen closes the identification's scope
        getIdentificationScope().close()
        val info = GlobalContext.get().get<ShortObjectInfoRepository>().getCachedShortObjectInfo(best.serverObjectId, false)!!
        info.cname ?: info.name!!
    }
}
