package mushroom.identifier.app.launcher

import android.os.Looper
import java.time.Duration
import kotlin.system.exitProcess
import mushroom.identifier.app.AppProcess
import mushroom.identifier.app.Screen
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the program on Robolectric outside the test suite (surefire skips it: its name does not end in Test):
 *   mvn -q test-compile exec:exec@run-app [-Dapp.click=Continue,Continue]
 * prints what MainActivity shows, then clicks each named text in turn and prints the screen after each click.
 * Robolectric only builds its Android sandbox from a JUnit runner, so main() runs this class with JUnitCore.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test fun run() {
        AppProcess.start()
        val activity = AppProcess.launch().get()
        val screen = Screen(activity).apply { settle() }
        println("[app] ${activity.javaClass.simpleName} shows: ${screen.texts()}")
        // no property or blank entries: only the first screen is printed
        System.getProperty("app.click").orEmpty().split(',').filter { it.isNotBlank() }.forEach {
            val before = screen.texts()
            screen.click(it.trim())
            // what the click starts off the main thread (the store, the network) ends in real time
            val end = System.currentTimeMillis() + 5000
            // up to 5 s for the screen to change; a screen that stays the same is printed all the
            // same
            while (screen.texts() == before && System.currentTimeMillis() < end) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            println("[app] after clicking '${it.trim()}': ${screen.texts()}")
        }
        AppProcess.stop()
    }

    companion object {
        @JvmStatic fun main(args: Array<String>) {
            // a failed run exits with 1, so the command fails too
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
