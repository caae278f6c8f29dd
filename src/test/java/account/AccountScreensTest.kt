package account

import android.os.Looper
import androidx.work.WorkManager
import app.network.toResult
import app.provider.AppUrlsProvider
import app.recognition.remote.RemoteApiManager
import app.repository.UserSettingsRepository
import app.repository.UserAuthRepository
import app.session.TimerSource
import com.google.firebase.auth.FirebaseAuth
import googlesignin.GoogleSignInStandIn
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.runBlocking
import mushroom.identifier.app.AppProcess
import mushroom.identifier.app.Screen
import mushroom.identifier.app.data.worker.SyncUserDataWorker
import onboarding.OnboardingFirstLaunchRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The account screens from the program's start: sign-in with the Google stand-in, edit profile, logout, deletion.
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    private val email = "ann.${System.nanoTime()}@example.org"
    private lateinit var screen: Screen
    private val koin get() = GlobalContext.get()
    private val serverName get() = offMain { koin.get<RemoteApiManager>().getCurrentUser().toResult().getOrThrow().name }
    private val userId get() = offMain { koin.get<UserAuthRepository>().getUserId() }

    // a call into the session off the main thread, which meanwhile runs the app's work: a login's new token waits for
    // the app's collector there, and the token's lock is held till then
    private fun <T> offMain(call: suspend () -> T): T {
        val result = CompletableFuture.supplyAsync { runBlocking { call() } }
        while (!result.isDone) { idle(); Thread.sleep(10) }
        return result.get()
    }

    @After fun tearDown() {
        System.clearProperty(GoogleSignInStandIn.ACCOUNT_PROPERTY)
        AppProcess.stop()
    }

    // the app after the onboarding, on the account screen, which the My Mushrooms tab's settings icon opens
    private fun openAccount(googleAccount: String?) {
        googleAccount?.let { System.setProperty(GoogleSignInStandIn.ACCOUNT_PROPERTY, it) }
        AppProcess.start()
        FirebaseAuth.getInstance().signOut()
        runBlocking { koin.get<OnboardingFirstLaunchRepository>().markFirstLaunchCompleted() }
        val activity = AppProcess.launch().get()
        screen = Screen(activity).apply { settle() }
        screen.click("My Mushrooms")
        screen.click("Settings") // the last button of the tab's top bar
        screen.settle()
    }

    private fun signIn() {
        openAccount("Ann Example <$email>")
        screen.click("Continue with Google")
        waitFor("Ann Example")
        // and the sync of the user's data that the new session started has ended, as before a user goes on
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        val syncs = { work.getWorkInfosByTag(SyncUserDataWorker::class.java.name).get() }
        assertTrue((1..200).any { syncs().all { it.state.isFinished } || run { Thread.sleep(50); idle(); false } })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // the work off the main thread (network) ends in real time
    private fun waitFor(text: String) {
        repeat(100) {
            if (text in screen.texts()) return
            Thread.sleep(50)
            idle()
        }
        screen.settle()
        assertTrue(screen.texts().toString(), text in screen.texts())
    }

    @Test fun signInShowsTheUsersNameAndEmail() {
        signIn()
        assertTrue(screen.texts().containsAll(listOf("Ann Example", "Google", "Log out")))

        screen.click("Edit")
        assertTrue(screen.texts().containsAll(listOf("Edit profile", "Ann Example", email)))
    }

    @Test fun cancelledSignInLeavesTheScreenSignedOutWithoutAnError() {
        openAccount(googleAccount = null)
        screen.click("Continue with Google")
        waitFor("Continue with Google")

        assertFalse(screen.texts().any { it in listOf("Log out", "Something went wrong", "No connection") })
        assertNull(runBlocking { koin.get<UserAuthRepository>().getCurrentUser() })
    }

    @Test fun anEditedNameIsSavedOnTheServerAndShown() {
        signIn()
        screen.click("Edit")
        screen.replaceText("Ann Example", "Ann Lee")
        screen.clickAfter("Edit profile")

        waitFor("Ann Lee")
        assertFalse("Edit profile" in screen.texts())
        assertEquals("Ann Lee", serverName)
    }

    @Test fun anEmptyNameAndAMalformedEmailAreRefused() {
        signIn()
        screen.click("Edit")
        screen.replaceText("Ann Example", "")
        screen.replaceText(email, "ann.example.org")
        screen.clickAfter("Edit profile")

        assertTrue(screen.texts().containsAll(listOf("Edit profile", "Enter your name", "Enter a valid email")))
        assertFalse(screen.busy())
        assertEquals("Ann Example", serverName)
    }

    @Test fun logoutReturnsToSignedOut() {
        signIn()
        screen.click("Log out")
        screen.click("OK")

        waitFor("Continue with Google")
        assertFalse("Ann Example" in screen.texts())
        assertNull(runBlocking { koin.get<UserAuthRepository>().getCurrentUser() })
    }

    @Test fun deletingTheAccountRemovesTheProfileFromTheServer() {
        signIn()
        val userIdBefore = userId
        screen.click("Edit")
        screen.click("Delete account")
        screen.click("OK")

        waitFor("Continue with Google")
        // the same Firebase user logs in to a new, empty account
        assertNull(serverName)
        assertNotEquals(userIdBefore, userId)
    }

    @Test fun theSettingsAreStoredAndTheLinksOpenInACustomTab() {
        openAccount(googleAccount = null)
        screen.click("Save photos to the gallery")
        screen.click("Terms of Use")

        // on at first; DataStore writes off the main thread
        assertTrue((1..50).any { !runBlocking { koin.get<UserSettingsRepository>().getSavingMediaFiles() } || run { Thread.sleep(100); false } })
        assertEquals(koin.get<AppUrlsProvider>().termsOfUseEnUrl, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }
}
