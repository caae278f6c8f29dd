package mushroom.identifier.app.launcher

import kotlin.system.exitProcess
import mushroom.identifier.app.AppProcess
import mushroom.identifier.app.Screen
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        System.getProperty("app.click").orEmpty().split(',').filter { it.isNotBlank() }.forEach {
            screen.click(it.trim())
            println("[app] after clicking '${it.trim()}': ${screen.texts()}")
        }
        AppProcess.stop()
    }

    companion object {
        @JvmStatic fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
