/*
 * Builds the identification-result view model through Koin, then waits for its content. It checks
 * that the first item names the mushroom with the probability taken from the args. It then expands
 * the habitat section and checks that the expansion is written into the SavedStateHandle.
 */
package objectinfo.inresult

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.collection.select.ObjectInfoInResultArgs
import app.di5.ScopeCloser
import app.objectinfo.ui.InfoItem
import mushroom.identifier.app.AppProcess
import objectinfo.ui.ObjectLoadState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The page of an identification result, its view model made in the Koin scope of its args, as the page does.
@RunWith(RobolectricTestRunner::class)
class ObjectInfoInResultViewModelTest {
    @After fun tearDown() = AppProcess.stop()

    /**
     * Polls the state every 50 ms for up to 20 s and returns the first non-null value of what.
     * Each round sleeps in real time, for work on other threads, and then advances the main
     * looper's clock, for work posted there. After the deadline, check throws with the last state.
     */
    private fun <T> ObjectInfoInResultViewModel.waitFor(what: (ObjectInfoInResultStateUi) -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            what(state.value)?.let { return it }
            check(System.currentTimeMillis() < end) { "not so: ${state.value}" }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test fun namesTheResultWithItsProbabilityAndExpandsASection() {
        AppProcess.start()
        val args = ObjectInfoInResultArgs(1L, "boletus-edulis", 0.82, null, null, fromHistory = false, position = 0)
        val scope = GlobalContext.get().getOrCreateScope<ObjectInfoInResultArgs>(args.serverObjectId)
        val savedState = SavedStateHandle()
        // The view model is resolved inside the scope keyed by args.serverObjectId, with args, a
        // ScopeCloser over that scope and the SavedStateHandle as its parameters.
        val viewModel = scope.get<ObjectInfoInResultViewModel> { parametersOf(args, ScopeCloser(scope), savedState) }

        // The items count only once contentState is ContentState, so a partial list from before
        // loading ends is never taken.
        val items = viewModel.waitFor { state -> state.profileItems.takeIf { state.contentState is ObjectLoadState.ContentState } }
        assertEquals(InfoItem.ObjectInResultName("Porcini", 0.82), items.first())
        viewModel.onAction(ObjectInfoInResultActionUi.ProfileExpandableItemClicked(items.filterIsInstance<InfoItem.Habitat>().single(), true))
        viewModel.waitFor { state -> state.profileItems.filterIsInstance<InfoItem.Habitat>().singleOrNull()?.takeIf { it.expanded } }
        assertEquals(true, savedState.get<Boolean>("HABITAT_EXPANDED"))
    }
}
