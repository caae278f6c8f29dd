package identification

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.di.features.getIdentificationScope
import app.tips.IdentificationTipsRepository
import java.io.File
import kotlinx.coroutines.runBlocking
import mushroom.identifier.app.AppProcess
import mushroom.identifier.app.Screen
import mushroom.identifier.app.photo
import onboarding.OnboardingFirstLaunchRepository
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import recognition.RecognitionInteractor
import recognition.RecognitionState
import app.recognition2.RecognitionRepository
import app.recognition2.RecognitionRepositoryImpl
import app.recognition.error.RecognitionError

// From the program's start: the capture button, a camera picture, its crop, the identification through the stand-in
// server, then the result screen.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IdentificationResultTest {
    @After fun tearDown() {
        System.clearProperty("camera.picture")
        AppProcess.stop()
    }

    @Test fun theResultsPagerShowsTheMushroomsTheServerFound() {
        // 640×480 passes the server's size check; the gallery test's 24×24 is refused
        val screen = identify(photo(640, 480))
        val success = outcome(screen) as RecognitionState.Success
        screen.waitFor("Retake")
        val ids = success.recognitionContent.items.map { it.serverObjectId }
        // more than one match, so the results pager has more than one page
        assertTrue(ids.toString(), ids.size > 1)
        // the first page: the best match's object info, with its probability
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Identification results", "Probability", "Edibility")))
    }

    // the attention sheet after the first identification: its "don't remind again" is kept when it is closed
    @Test fun theAttentionSheetKeepsDoNotRemindAgain() {
        val screen = identify(photo(640, 480))
        outcome(screen)
        screen.waitFor("Retake").settle()
        screen.click("Don't remind me again")
        screen.click("OK, thanks")
        val tips = GlobalContext.get().get<IdentificationTipsRepository>()
        // the choice is stored off the main thread: up to 100 × 100 ms = 10 s, running the main
        // looper between looks
        repeat(100) {
            if (!tips.shouldShowAttentionTips()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        error("the attention sheet will be shown again")
    }

    // a gallery picture so small that the server refuses it: the error page, whose retake goes back to the camera
    @Test fun aPhotoTheServerRefusesShowsItsErrorPage() {
        val (activity, screen) = start()
        screen.clickButton("Identify")
        awaitConfig()
        screen.click("Gallery")
        val uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A7")
        shadowOf(activity.application.contentResolver).registerInputStream(uri, photo(24, 24, noisy = false).inputStream())
        // the gallery picker the click started is answered with the registered picture
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        screen.click("Crop")
        assertTrue((outcome(screen) as RecognitionState.Failure).throwable is RecognitionError.Size)
        screen.waitFor("The mushroom is too small")
        screen.click("Retake Image")
        screen.waitFor("Take a photo")
    }

    // the identification's outcome (the failure's cause in the message of a wrong one)
    private fun outcome(screen: Screen): RecognitionState {
        val interactor = getIdentificationScope().get<RecognitionInteractor>()
        // up to 600 × 100 ms = 60 s for the identification to leave Loading
        repeat(600) {
            val state = interactor.recognitionState.value
            if (state is RecognitionState.Failure) System.err.println(state.throwable.stackTraceToString())
            if (state !is RecognitionState.Loading) return state
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        error("no outcome; the screen shows ${screen.texts()}")
    }

    // the capture screen has the recognition's config (a user's look at the camera gives it that time)
    private fun awaitConfig() {
        // the config has arrived once the image's maximum size is 1024: up to 200 × 50 ms = 10 s
        val repository = getIdentificationScope().get<RecognitionRepository>() as RecognitionRepositoryImpl
        repeat(200) {
            if (repository.imageMaxSizeFlow.value == 1024) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        error("no recognition config: ${repository._configState.value}")
    }

    private fun start(): Pair<Activity, Screen> {
        // granted beforehand, so no permission dialog stands before the camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        AppProcess.start()
        // marked done before the launch, so MainActivity skips the onboarding
        runBlocking { GlobalContext.get().get<OnboardingFirstLaunchRepository>().markFirstLaunchCompleted() }
        val activity = AppProcess.launch().get()
        return activity to Screen(activity).apply { settle() }
    }

    // a camera picture (its size is the camera's resolution), taken and identified
    private fun identify(picture: File): Screen {
        // set before the process starts, and cleared in tearDown
        System.setProperty("camera.picture", picture.path)
        val screen = start().second
        screen.clickButton("Identify")
        awaitConfig()
        screen.click("Take a photo")
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }
}
