/*
 * Shows the catalog entry amanita-muscaria through ObjectInfoViewModel and PostScreen in a bare
 * activity, then checks its texts. It expands the facts section and checks that the expansion
 * survives saving the instance state and building a new activity from it. AppProcess.start must
 * run before the activity is built, since Host resolves the view model and the analytics from
 * Koin.
 */
package objectinfo.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import app.profile.ui.PostScreen
import app.ui2.ThemeContainer
import billing.result.ObjectInfoSource
import di2.LocalAnalytics
import mushroom.identifier.app.AppProcess
import mushroom.identifier.app.Screen
import objectinfo.args.ObjectInfoArgs
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The object info of a catalog mushroom (its view model as Koin makes it, its body PostScreen) in an activity of its
// own, which a test recreates with its saved state (SearchScreenTest opens the route from the app's start).
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ObjectInfoScreenTest {
    /**
     * Every Host builds the same args, so a recreated activity asks for the same mushroom. Only
     * the saved Bundle carries the expanded section across.
     */
    class Host : ComponentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val args = ObjectInfoArgs("amanita-muscaria", null, null, ObjectInfoSource.SEARCH)
            setContent {
                ThemeContainer.Content {
                    CompositionLocalProvider(LocalAnalytics provides koinInject()) {
                        // The view model is tied to this activity, so the destroyed activity's
                        // view model is not reused. The second Host can get the expansion only
                        // through the saved instance state.
                        val viewModel = koinViewModel<ObjectInfoViewModel> { parametersOf(args) }
                        val state by viewModel.state.collectAsState()
                        PostScreen(state, viewModel::onAction, remember { SnackbarHostState() })
                    }
                }
            }
        }
    }

    @After fun tearDown() = AppProcess.stop()

    @Test fun showsTheMushroomAndKeepsAnExpandedSectionExpandedAfterRecreation() {
        AppProcess.start()
        val first = Robolectric.buildActivity(Host::class.java).setup()
        // The waits end on the facts header and on Caesar's mushroom, one of the objects this page
        // lists as similar. Both are needed before the texts are read.
        val screen = Screen(first.get()).waitFor("Important facts").waitFor("Caesar's mushroom")
        val texts = screen.texts()
        for (text in listOf("Fly agaric", "Amanita muscaria", "Fly amanita", "Amanita", "Poisonous", "Late summer to late autumn", "Under birch, pine and spruce, on acid soils.", "Never eat it")) {
            assertTrue("$text: $texts", text in texts)
        }
        assertFalse("Its colour fades with age" in texts) // three of the five facts until expanded

        screen.click("Read more")
        screen.waitFor("Its colour fades with age")
        val saved = Bundle()
        // The Bundle is filled before the lifecycle runs down to destroy, in the order a
        // recreation by the system follows.
        first.saveInstanceState(saved).pause().stop().destroy()

        val second = Screen(Robolectric.buildActivity(Host::class.java).setup(saved).get())
        // Read less showing in place of Read more confirms that the section opened already
        // expanded.
        second.waitFor("Its colour fades with age").waitFor("Read less")
    }
}
