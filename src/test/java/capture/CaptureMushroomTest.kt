/*
 * Follows a picture from the main screen's identify button through camera capture or gallery
 * import and cropping, up to navigation to the identification result. It also covers the
 * free-quota paywall and the two camera-permission denial paths. The camera's picture is a JPEG in
 * a temp file named by the camera.picture system property; gallery pictures are served through the
 * content resolver. The wait helpers poll the app's NavController or the screen texts while
 * advancing the main looper. They rethrow any exception the thread's handler caught, so a crash
 * fails the test at once instead of through a timeout.
 */
package capture

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import app.recognition.limits.RecognitionLimitsInteractor
import androidx.navigation.NavBackStackEntry
import billing.result.AccountSource
import java.io.File
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.runBlocking
import mushroom.identifier.app.AppProcess
import mushroom.identifier.app.Screen
import mushroom.identifier.app.appNavController
import androidx.activity.ComponentActivity
import onboarding.OnboardingFirstLaunchRepository
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import recognition.RecognitionInteractor

// From the program's start: the main screen's capture button, a picture (the camera's or the gallery's), its crop,
// up to the identification route (the route the app's NavController reaches, with its arguments).
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CaptureMushroomTest {
    /**
     * A getter on the Robolectric application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    // what the main thread could not handle
    private val failures = LinkedBlockingQueue<Throwable>()

    /**
     * Installed on the test thread, which Robolectric runs as the main thread; exceptions thrown
     * there are queued and rethrown by the wait helpers.
     */
    @Before fun catchFailures() = Thread.currentThread().setUncaughtExceptionHandler { _, e -> failures.add(e) }

    @After fun tearDown() {
        // Removed so the handler does not outlive the test.
        Thread.currentThread().uncaughtExceptionHandler = null
        // Cleared so a later test without a camera picture does not pick up this one's file.
        System.clearProperty("camera.picture")
        AppProcess.stop()
    }

    @Test fun aCameraPictureIsCroppedToItsCentreSquareAndHandedToIdentification() {
        // A 600 by 400 picture, so the centre square expected after cropping is 400 by 400.
        System.setProperty("camera.picture", jpeg(600, 400).path)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (activity, screen) = startActivity()
        screen.clickButton("Identify")
        screen.click("Take a photo")

        val route = identificationRoute(activity, screen)
        assertTrue(route, route.contains("/CAMERA"))
        // The shorter side sets the square: min(600, 400) = 400.
        assertEquals(400 to 400, size(croppedFile(route)))
    }

    @Test fun overTheFreeQuotaTheShutterOpensThePaywallAndClosingItUnpaidDropsThePhoto() {
        System.setProperty("camera.picture", jpeg(600, 400).path)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (activity, screen) = startActivity()
        // the free quota used up, as the result screen counts the results it shows
        val limits = GlobalContext.get().get<RecognitionLimitsInteractor>()
        // Calls checkLimits with a fresh nanoTime until canMakeNewRecognition is false, so the
        // loop ends whatever the quota's size.
        runBlocking { while (limits.canMakeNewRecognition()) limits.checkLimits(System.nanoTime()) }
        screen.clickButton("Identify")
        screen.click("Take a photo")

        val nav = (activity as ComponentActivity).appNavController()
        // The shutter leads to the subscription route instead of the identification route.
        val paywall = awaitRoute(activity, screen) { it.startsWith("DynamicSubscription") }
        assertEquals(AccountSource.CAMERA_RECOGNITION_LIMITS.name, paywall.arguments?.getString("source"))
        // closed unpaid: the answer goes back to the capture screen, which drops the photo and closes (the first
        // commit's CaptureViewModel: PermissionResult not purchased -> reset())
        activity.onBackPressedDispatcher.onBackPressed()
        awaitRoute(activity, screen) { it == "Main" }
        // The capture screen is gone as well: the back stack holds only Main.
        assertEquals(listOf("Main"), nav.currentBackStack.value.mapNotNull { it.destination.route })
    }

    @Test fun aGalleryPictureIsImportedAndCroppedOnTheCropScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (activity, screen) = startActivity()
        screen.clickButton("Identify")
        screen.click("Gallery")
        // A content URI of the kind a document picker returns; the shadow content resolver serves
        // the JPEG from it.
        val uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A7")
        shadowOf(app.contentResolver).registerInputStream(uri, jpeg(400, 300).inputStream())
        // The picker the app started; answering it with RESULT_OK and the URI plays the user's
        // choice.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        awaitText(screen, "Move and zoom the picture to frame the mushroom")
        screen.click("Crop")

        val route = identificationRoute(activity, screen)
        assertTrue(route, route.contains("/GALLERY"))
        // The 400 by 300 picture gives a 300 by 300 square when Crop is pressed without moving or
        // zooming.
        assertEquals(300 to 300, size(croppedFile(route)))
    }

    @Test fun aCameraPermissionDeniedOnceIsAskedForAgainWithTheRationale() {
        val (activity, screen) = startActivity()
        screen.clickButton("Identify")
        // With the rationale flag set, the test expects the app to offer to ask again after the
        // denial.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        deny(activity, screen)
        screen.click("Allow access")
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Camera access", "Allow", "Not now")))
    }

    @Test fun aCameraPermissionDeniedForGoodSendsToTheAppSettings() {
        val (activity, screen) = startActivity()
        screen.clickButton("Identify")
        // Without the rationale flag, the test expects the app to send the user to the settings.
        deny(activity, screen)
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Camera access is off", "Settings")))
    }

    private fun startActivity(): Pair<Activity, Screen> {
        AppProcess.start()
        runBlocking { GlobalContext.get().get<OnboardingFirstLaunchRepository>().markFirstLaunchCompleted() }
        val activity = AppProcess.launch().get()
        return activity to Screen(activity).apply { settle() }
    }

    // the system's permission dialog, answered "Don't allow"
    private fun deny(activity: Activity, screen: Screen) {
        // The last permission request, which must hold only the camera.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        screen.settle()
    }

    // The picture is cropped off the main thread; then the app navigates to the identification route.
    private fun identificationRoute(activity: Activity, screen: Screen): String {
        // Rebuilds a route string from the entry's arguments; croppedImageFile is decoded and then
        // encoded again so it fills exactly one path segment.
        val args = awaitRoute(activity, screen) { it.startsWith("IdentificationResult/") }.arguments!!
        return "IdentificationResult/${Uri.encode(Uri.decode(args.getString("croppedImageFile")))}/${args.getString("imageSourceType")}"
    }

    private fun awaitRoute(activity: Activity, screen: Screen, matches: (String) -> Boolean): NavBackStackEntry {
        // Up to 200 rounds of 100 ms of looper time plus a 20 ms real sleep, so cropping on other
        // threads can finish between rounds.
        repeat(200) {
            failures.poll()?.let { throw it }
            (activity as ComponentActivity).appNavController().currentBackStackEntry?.let { if (matches(it.destination.route.orEmpty())) return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // Reached only if no matching entry appeared; the message lists the texts on the screen.
        error("no navigation to the route; the screen shows ${screen.texts()}")
    }

    private fun awaitText(screen: Screen, text: String) {
        // Up to 100 rounds of a 50 ms real sleep, each followed by idling the main looper.
        repeat(100) {
            failures.poll()?.let { throw it }
            if (text in screen.texts()) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        error("'$text' not shown; the screen shows ${screen.texts()}")
    }

    /**
     * Takes the first path segment after the route name and decodes it back into a file path.
     */
    private fun croppedFile(route: String) = File(Uri.decode(route.removePrefix("IdentificationResult/").substringBefore('/')))

    /**
     * With inJustDecodeBounds set, only the width and height are read from the file, and no bitmap
     * is allocated.
     */
    private fun size(file: File) = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        .also { BitmapFactory.decodeFile(file.path, it) }.let { it.outWidth to it.outHeight }

    /**
     * A blank ARGB_8888 bitmap of the given size, compressed to JPEG at quality 90 into a temp
     * file.
     */
    private fun jpeg(width: Int, height: Int): File = File.createTempFile("picture", ".jpg").apply {
        outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }
}
