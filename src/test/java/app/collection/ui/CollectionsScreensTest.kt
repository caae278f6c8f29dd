/*
 * Each test starts the app process, marks onboarding complete, creates its collections through
 * CollectionRepository and only then launches MainActivity on the My Mushrooms tab. It then drives
 * the UI through Screen and checks the repository, the backend or the navigation back stack.
 * myMushrooms has to run first, because it assigns the activity that screen() uses.
 */
package app.collection.ui

import app.collection.AddItemToCollectionUseCase
import app.mushroom.MushroomCollection
import app.network.NetworkResult
import app.recognition.remote.RemoteApiManager
import app.repository.ShortObjectInfoRepository
import collections2.CollectionRepository
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mushroom.identifier.app.AppProcess
import mushroom.identifier.app.Screen
import mushroom.identifier.app.appNavController
import mushroom.identifier.app.awaiting
import mushroom.identifier.app.view.activity.main.MainActivity
import navigation.subscription.DynamicSubscriptionDestination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import onboarding.OnboardingFirstLaunchRepository

// The My Mushrooms tab and a collection's screen, from the main screen of the app.
@RunWith(RobolectricTestRunner::class)
class CollectionsScreensTest {
    /**
     * Assigned in myMushrooms; screen() throws UninitializedPropertyAccessException before that.
     */
    private lateinit var activity: ActivityController<MainActivity>
    /**
     * GlobalContext.get() throws until Koin has been started, so koin and collections can only be
     * used after AppProcess.start.
     */
    private val koin get() = GlobalContext.get()
    private val collections get() = koin.get<CollectionRepository>()

    @After fun tearDown() = AppProcess.stop()

    // the app after its onboarding, the collections made before it shows, on the My Mushrooms tab
    private fun myMushrooms(vararg names: String, before: suspend (List<UUID>) -> Unit = {}): List<UUID> {
        // The process starts before anything reads koin, because koin only exists once Koin has
        // been started.
        AppProcess.start()
        val ids = runBlocking {
            koin.get<OnboardingFirstLaunchRepository>().markFirstLaunchCompleted()
            // The ids come back in the order of names, and the before hook receives them once
            // every collection exists; the tests destructure them in that order.
            names.map { collections.createCollection(it, UUID.randomUUID()).localId }.also { before(it) }
        }
        // Launched after the data is written, so the tab shows these collections from the start.
        activity = AppProcess.launch()
        Screen(activity.get()).apply { settle() }.click("My Mushrooms")
        return ids
    }

    /**
     * Wraps whatever activity the controller holds at the moment of the call.
     */
    private fun screen() = Screen(activity.get())

    private fun back() = activity.get().onBackPressedDispatcher.onBackPressed().also { screen().settle() }

    /**
     * Takes the first emission; !! fails the test if the collection does not exist.
     */
    private fun user(id: UUID) = runBlocking { collections.observeCollection(id).first()!! }

    @Test fun aCollectionIsCreatedInTheTabAndReachesTheBackendAndAnEmptyNameIsRefused() {
        myMushrooms("Forest")
        val screen = screen().waitFor("Forest")
        screen.click("New collection")
        screen.waitFor("OK") // the limit is checked off the main thread first
        // OK stays disabled while the field is empty, and again after whitespace-only input below.
        assertFalse(screen.isEnabled("OK"))
        screen.type("   ")
        assertFalse(screen.isEnabled("OK"))
        screen.type("Garden")
        screen.click("OK")
        screen.waitFor("Garden (0)") // the new collection opens
        // Only the User collections are kept, and their names are sorted so the check does not
        // depend on the order of emission.
        assertEquals(listOf("Forest", "Garden"), runBlocking { collections.observeCollections().first() }.filterIsInstance<MushroomCollection.User>().mapNotNull { it.name }.sorted())
        // the collections' upload (UpdateMushroomCollectionsWorker) runs through the app's own WorkManager
        val remote = awaiting {
            // Polls the backend every 100 ms until the title appears; the cast to Success throws,
            // and so fails the test, on an error reply.
            var titles = emptyList<String>()
            while ("Garden" !in titles) {
                delay(100)
                titles = (koin.get<RemoteApiManager>().getCollections(null) as NetworkResult.Success).data.first.orEmpty().mapNotNull { it.title }
            }
            titles
        }
        // Forest, made before launch, is also on the backend by this point.
        assertEquals(listOf("Forest", "Garden"), remote.sorted())
    }

    @Test fun aMushroomIsMovedToAnotherCollection() {
        // The object info is downloaded before the item is added, and the list then shows the item
        // as "Porcini".
        val (forest, garden) = myMushrooms("Forest", "Garden") { (forest) ->
            koin.get<ShortObjectInfoRepository>().downloadShortObjectInfo(listOf("boletus-edulis")).getOrThrow()
            koin.get<AddItemToCollectionUseCase>()(forest, "boletus-edulis", null, 1L)
        }
        val screen = screen()
        screen.click("Forest")
        screen.waitFor("Porcini")
        screen.clickTopBarIcon() // the options menu
        screen.click("Move mushrooms")
        // Next stays disabled until a mushroom has been picked.
        assertFalse(screen.isEnabled("Next"))
        screen.click("Porcini")
        screen.click("Next")
        screen.click("Garden")
        screen.waitFor("Mushroom moved to the collection")
        // Forest is left empty and Garden holds the one item, identified by its server id.
        assertEquals(emptyList<Any>(), user(forest).getVisibleItems())
        assertEquals(listOf("boletus-edulis"), user(garden).getVisibleItems().map { it.serverObjectId })
    }

    @Test fun aSwipedMushroomIsDeletedAndUndoBringsItBack() {
        val (forest) = myMushrooms("Forest") { (forest) ->
            koin.get<ShortObjectInfoRepository>().downloadShortObjectInfo(listOf("boletus-edulis")).getOrThrow()
            koin.get<AddItemToCollectionUseCase>()(forest, "boletus-edulis", null, 1L)
        }
        val screen = screen()
        screen.click("Forest")
        // The swipe removes the item and the snackbar offers Undo; the repository is already empty
        // before Undo is tapped.
        screen.swipeLeft("Porcini")
        screen.waitFor("Mushroom removed from the collection")
        assertEquals(emptyList<Any>(), user(forest).getVisibleItems())
        screen.click("Undo")
        screen.waitFor("Porcini")
        assertEquals(listOf("boletus-edulis"), user(forest).getVisibleItems().map { it.serverObjectId })
    }

    @Test fun aCollectionIsRenamedThenDeleted() {
        val (forest) = myMushrooms("Forest")
        val screen = screen()
        screen.click("Forest")
        screen.waitFor("Forest (0)")
        screen.clickTopBarIcon()
        screen.click("Rename")
        // The rename field opens filled with the current name.
        assertEquals("Forest", screen.fieldText())
        screen.type("Woods")
        screen.click("OK")
        screen.waitFor("Woods (0)")
        assertEquals("Woods", user(forest).name)

        screen.clickTopBarIcon()
        screen.click("Delete collection")
        screen.waitFor("Delete Woods?")
        screen.click("Delete")
        screen.waitFor("New collection") // the tab again, once the collection is deleted ("Saved" stands in the screen's hidden sheet too)
        // marked deleted until the collections' upload, which then forgets it
        assertTrue(runBlocking { collections.observeCollection(forest).first() }?.isDeleted ?: true)
        assertFalse(screen.texts().toString(), "Woods" in screen.texts())
    }

    @Test fun overTheFreeLimitTheNewCollectionButtonOpensThePaywall() {
        // Three user collections are made before launch, enough that the next tap goes to the
        // paywall.
        myMushrooms("Forest", "Garden", "Meadow")
        val nav = activity.get().appNavController()
        val paywall = DynamicSubscriptionDestination.DESTINATION
        screen().click("New collection")
        val end = System.currentTimeMillis() + 10_000 // the limit is checked off the main thread first
        // Polls the back stack every 100 ms, settling the screen each time, until the paywall
        // route is on top or the deadline passes.
        while (nav.currentBackStackEntry?.destination?.route != paywall.routePattern() && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            screen().settle()
        }
        // If the deadline passed, this assertion fails with the route that is on top at that
        // point.
        assertEquals(paywall.routePattern(), nav.currentBackStackEntry?.destination?.route)
        // The paywall gets ADD_COLLECTION_LIMIT as its source argument.
        assertEquals("ADD_COLLECTION_LIMIT", nav.currentBackStackEntry?.arguments?.getString("source"))
        // No fourth collection is created; the count stays at the three made before launch.
        assertEquals(3, runBlocking { collections.observeCollections().first() }.count { it is MushroomCollection.User })
    }
}
