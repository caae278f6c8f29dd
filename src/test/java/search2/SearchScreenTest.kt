package search2

import androidx.navigation.NavController
import kotlinx.coroutines.runBlocking
import mushroom.identifier.app.AppProcess
import mushroom.identifier.app.Screen
import mushroom.identifier.app.appNavController
import objectinfo.args.ObjectInfoNavType
import onboarding.OnboardingFirstLaunchRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

// The search as the app opens it (the Home tab's search card, after the start), over the catalog of
// the stand-in backend (stubs/backend/catalog.json).
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    @After fun tearDown() = AppProcess.stop()

    private lateinit var nav: NavController

    private fun openSearch(): Screen {
        AppProcess.start()
        // the onboarding done, the sign-in skipped (as most users do): the search takes the anonymous session
        runBlocking { GlobalContext.get().get<OnboardingFirstLaunchRepository>().markFirstLaunchCompleted() }
        val activity = AppProcess.launch().get()
        val screen = Screen(activity).apply { settle() }
        // Kept so the tests can read the route that a click opens.
        nav = activity.appNavController()
        screen.click("Search by name") // the Home tab's search card
        return screen.apply { settle() }
    }

    // the backend answers on its own threads: waits until the screen shows what is expected
    private fun Screen.waitFor(expected: (List<String>) -> Boolean): List<String> {
        // Up to 100 rounds of 50 ms, about 5 s plus the settling time.
        repeat(100) {
            settle()
            texts().let { if (expected(it)) return it }
            Thread.sleep(50)
        }
        error("not on screen: ${texts()}")
    }

    @Test fun typingANameListsItsMushroomsAndATapOpensTheObjectInfo() {
        val screen = openSearch()
        screen.type("amanita")
        screen.waitFor { it.containsAll(listOf("Fly agaric", "Death cap")) }
        screen.click("Death cap")
        val entry = nav.currentBackStackEntry!!
        assertEquals(ObjectInfoNavType.TYPE.routePattern(), entry.destination.route)
        assertEquals("amanita-phalloides", entry.arguments?.getString("serverObjectId"))
        // the object info shows the catalog's details of the mushroom
        screen.waitFor { it.containsAll(listOf("Death cap", "Poisonous", "Summer to autumn", "Add to collection")) }
    }

    @Test fun aQueryIsCutAt64Characters() {
        val screen = openSearch()
        // 70 characters are typed and the field must keep the first 64.
        val query = "0123456789".repeat(7)
        screen.type(query)
        assertEquals(query.take(64), screen.fieldText())
    }

    @Test fun aNameNotInTheCatalogShowsTheEmptyResult() {
        val screen = openSearch()
        // Waits for the groups before typing, so their absence below is caused by the query.
        screen.waitFor { "Popular groups" in it }
        screen.type("truffle")
        val texts = screen.waitFor { "0 mushrooms found" in it }
        assertFalse("Popular groups" in texts)
    }

    @Test fun aFilterChipOfAPopularGroupListsOnlyItsMembers() {
        val screen = openSearch()
        screen.click("Edible")
        screen.waitFor { it.containsAll(listOf("Caesar's mushroom", "The blusher")) }
        screen.click("Edible when young")
        // The subgroup chip narrows the group: the blusher leaves and Caesar's mushroom stays.
        val texts = screen.waitFor { "The blusher" !in it && "Caesar's mushroom" in it }
        // Only catalog names are compared, which leaves out the screen's other labels.
        assertEquals(setOf("Caesar's mushroom"), texts.filter { it in CATALOG_NAMES }.toSet())
    }

    private companion object {
        /**
         * Used to pick the mushroom entries out of all the texts on screen.
         */
        val CATALOG_NAMES = setOf("Caesar's mushroom", "The blusher", "Porcini", "Chanterelle", "Oyster mushroom", "Button mushroom", "Green-cracked brittlegill", "Yellow morel")
    }
}
