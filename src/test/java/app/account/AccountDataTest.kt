/*
 * Runs sign-in, the profile, logout and account deletion against a StandInBackend started for each
 * test, with ApiConfig's base URL and the Google account passed through system properties. Each
 * test gets a fresh Koin graph: the app's database, app and domain modules, test bindings for the
 * activity, the network state and the auth classes, and googleSignInStandInModule. Sign-in goes
 * through RemoteStatusSource.signInWithGoogle, whose token UserAuthRepository.authenticate turns
 * into the app's session. Results are checked in three places: the local profile, FirebaseAuth's
 * current user and the backend via RemoteApiManager. setUp must run before any Koin lookup, and
 * tearDown undoes its steps in reverse order.
 */
package app.account

import android.app.Activity
import app.account.local.UserLocalDataSource
import app.account.model.ProfileState
import app.account.user.UserProfileRepository
import app.consent.FacebookAuthManager
import app.consent.GoogleAuthManager
import app.data.interactor.AuthInteractorImpl
import app.data.repository.UserAuthRepositoryImpl
import app.database.DatabaseModules
import app.di3.AppModule
import app.domain.domainModule
import app.firebase.AuthSessionObserver
import app.image2.BitmapLoader
import app.image2.UrlBitmapLoader
import app.network.ApiConfig
import app.network.toResult
import app.recognition.remote.RemoteApiManager
import app.remote.AuthCancelledException
import app.repository.UserAuthRepository
import app.session.RemoteStatusSource
import backend.StandInBackend
import com.google.firebase.auth.FirebaseAuth
import di2.ActivityProvider
import app.network.NetworkStateManager
import googlesignin.GoogleSignInStandIn
import googlesignin.googleSignInStandInModule
import i9.AuthRepository
import i9.FirebaseAuthRepositoryImpl
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import model.AuthProvider
import app.network.NetworkState
import mushroom.identifier.core.database.MushroomDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Sign-in, the profile, logout and account deletion as the account screens run them: Google sign-in and Firebase Auth
// on their stand-ins, the backend on stubs/backend.
@RunWith(RobolectricTestRunner::class)
class AccountDataTest {

    /**
     * Started when the instance is built, so each test method (JUnit makes a new instance per
     * method) has its own backend; tearDown stops it.
     */
    private val backend = StandInBackend().start()
    /**
     * Registered as a Koin single, so components that ask for a CoroutineScope launch into it.
     * SupervisorJob keeps one failing child from cancelling the others, and tearDown cancels it
     * first.
     */
    private val scope = CoroutineScope(SupervisorJob())
    /**
     * The nanoTime suffix differs for each test instance, so an account made on the backend by one
     * test cannot match another test's account.
     */
    private val email = "ann.${System.nanoTime()}@example.org" // a Google account of this test's own
    /**
     * Assigned in setUp; auth and server below throw UninitializedPropertyAccessException if used
     * before that.
     */
    private lateinit var koin: Koin
    /**
     * Resolved on each access, but the binding is a single, so every access within one test
     * returns the same repository.
     */
    private val auth get() = koin.get<UserAuthRepository>()
    private val server get() = koin.get<RemoteApiManager>()

    @Before
    fun setUp() {
        // Installed before Koin builds any component, so the key store is in place before the
        // first component is created.
        AndroidKeyStoreStandIn.install()
        // The backend's url is set before startKoin, so it is already in place when the network
        // components are built.
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, backend.url)
        // Given in "Name <email>" form; the cancelled sign-in test clears it, and signInWithGoogle
        // then fails with AuthCancelledException.
        System.setProperty(GoogleSignInStandIn.ACCOUNT_PROPERTY, "Ann Example <$email>")
        // FirebaseAuth.getInstance() is shared across the process, so a user left over from an
        // earlier test is signed out before the graph is built.
        FirebaseAuth.getInstance().signOut()
        // setup() drives the activity through create, start and resume; the ActivityProvider
        // binding below returns this instance.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // startKoin sets the global context; stopKoin in tearDown has to run before the next test,
        // or this call throws KoinAppAlreadyStartedException.
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            properties(mapOf("ApiConfig" to ApiConfig(ApiConfig.Options())))
            modules(DatabaseModules.databaseModule, AppModule.module, domainModule, module {
                single { scope }
                single<ActivityProvider> { object : ActivityProvider { override fun getActivity() = activity } }
                single<NetworkStateManager> {
                    object : NetworkStateManager {
                        override fun register() = Unit
                        override fun unregister() = Unit
                        /**
                         * Each call returns a new flow fixed at AVAILABLE, and isConnected is
                         * always true, so these tests never see the device offline.
                         */
                        override fun getState() = MutableStateFlow(NetworkState.AVAILABLE)
                        override fun isConnected() = true
                    }
                }
                factory<BitmapLoader> { UrlBitmapLoader() }
                // what app/di7/AppModule.kt is to register
                single { GoogleAuthManager(androidContext(), get()) }
                singleOf(::FacebookAuthManager)
                // One FirebaseAuthRepositoryImpl answers for both AuthRepository and
                // AuthSessionObserver.
                singleOf(::FirebaseAuthRepositoryImpl) binds arrayOf(AuthRepository::class, AuthSessionObserver::class)
                singleOf(::UserAuthRepositoryImpl) bind UserAuthRepository::class
                // A factory, so signIn and logout each get a new AuthInteractorImpl through the
                // RemoteStatusSource binding.
                factoryOf(::AuthInteractorImpl) bind RemoteStatusSource::class
            }, googleSignInStandInModule)
        }.koin
    }

    @After
    fun tearDown() {
        // Cancelled before the database closes, so coroutines in the scope stop before the
        // database goes away.
        scope.cancel()
        // Fetched and closed while Koin still holds it; after stopKoin the graph can no longer be
        // used.
        koin.get<MushroomDatabase>().close()
        stopKoin()
        backend.stop()
        // Both properties are cleared so the next test's setUp starts from its own values.
        System.clearProperty(ApiConfig.BASE_URL_PROPERTY)
        System.clearProperty(GoogleSignInStandIn.ACCOUNT_PROPERTY)
    }

    // the onboarding's and the account screen's sign-in
    private suspend fun signIn(): UserAuthRepository.AuthResult =
        auth.authenticate(koin.get<RemoteStatusSource>().signInWithGoogle().getOrThrow()).getOrThrow()

    // the account screen's logout
    private suspend fun logout() {
        // The Google provider is signed out first; getOrThrow makes any failure fail the test at
        // this step.
        koin.get<RemoteStatusSource>().signOut(AuthProvider.GOOGLE).getOrThrow()
        auth.logoutUserAccount()
        // Awaited so the checks after logout() see the session that follows logout, which
        // logoutSignsOutToAnAnonymousSession expects to be anonymous.
        auth.observeUserAuth(true).await()
    }

    /**
     * The cast throws ClassCastException, and so fails the test, if the local profile is in any
     * other state.
     */
    private suspend fun localProfile() = koin.get<UserLocalDataSource>().getProfileState() as ProfileState.ProfileLoaded

    @Test
    fun signInGivesTheUsersNameAndEmail() = runBlocking {
        signIn()

        // profileState can emit other states before the profile loads; first waits for the loaded
        // one, and withTimeout fails the test after 5 seconds.
        val profile = withTimeout(5_000) { koin.get<UserProfileRepository>().profileState.first { it is ProfileState.ProfileLoaded } }
        // The whole state is compared: the name and email from the account property, a null third
        // field and GOOGLE as the provider.
        assertEquals(ProfileState.ProfileLoaded("Ann Example", email, null, AuthProvider.GOOGLE), profile)
        assertEquals(AuthProvider.GOOGLE, auth.getCurrentUser())
        // toResult turns the network reply into a Result; getOrThrow fails the test on an error
        // reply.
        val onServer = server.getCurrentUser().toResult().getOrThrow()
        // Both values are compared as one pair; a missing profile gives a null email, so the check
        // fails.
        assertEquals("Ann Example" to email, onServer.name to onServer.profile?.email)
    }

    @Test
    fun cancelledSignInLeavesTheUserSignedOut() = runBlocking {
        System.clearProperty(GoogleSignInStandIn.ACCOUNT_PROPERTY)

        // With no account property set, the Google step itself returns the cancellation, and
        // authenticate is never reached.
        assertTrue(koin.get<RemoteStatusSource>().signInWithGoogle().exceptionOrNull() is AuthCancelledException)
        assertNull(auth.getCurrentUser())
        // Firebase also stays without a user, because signOut in setUp left none and nothing
        // signed in after it.
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun editedNameIsSavedOnTheServer() = runBlocking {
        signIn()

        // Only the name is changed on a copy of the loaded profile; the email and provider go to
        // the server as they were loaded.
        koin.get<UserProfileRepository>().updateUserProfile(localProfile().copy(name = "Ann Lee")).getOrThrow()

        assertEquals("Ann Lee", server.getCurrentUser().toResult().getOrThrow().name)
        // The new name is read back from local storage as well as from the server.
        assertEquals("Ann Lee", localProfile().name)
    }

    @Test
    fun logoutSignsOutToAnAnonymousSession() = runBlocking {
        signIn()
        // Captured before logout so it can be compared with the id afterwards.
        val userId = auth.getUserId()

        logout()

        assertNull(auth.getCurrentUser())
        // Compared to true, not with assertTrue, so a null current user also fails the check.
        assertEquals(true, FirebaseAuth.getInstance().currentUser?.isAnonymous)
        assertNotEquals(userId, auth.getUserId())
        // The anonymous session has an account on the backend with no name yet.
        assertNull(server.getCurrentUser().toResult().getOrThrow().name)
    }

    @Test
    fun signingInAgainReturnsToTheAccount() = runBlocking {
        signIn()
        val userId = auth.getUserId()
        logout()

        // the anonymous user's Google link collides with the account: the sign-in goes to the account
        assertTrue(signIn().isNewUser)
        // Even though isNewUser is true, the id is the one from before logout, because the sign-in
        // goes to the same account.
        assertEquals(userId, auth.getUserId())
        // The name comes back into the local profile from the account on the server.
        assertEquals("Ann Example", localProfile().name)
    }

    @Test
    fun deletedAccountIsGoneFromTheServer() = runBlocking {
        signIn()
        val userId = auth.getUserId()

        // getOrThrow fails the test if the deletion reports an error.
        auth.deleteUserAccount().getOrThrow()

        assertNull(auth.getCurrentUser())
        // the same Firebase user logs in to a new, empty account
        assertNull(server.getCurrentUser().toResult().getOrThrow().name)
        // The old id is gone, so the same Firebase user now gets a different account id.
        assertNotEquals(userId, auth.getUserId())
    }
}
