/*
 * Composable body under KoinThemeLambda. It builds one remembered nav graph and shares that same
 * instance with the host, the launched effect and the subscription event handler.
 */
package app.main

import kotlin.Unit
import mushroom.identifier.app.view.activity.main.MainActivity
import app.navigation.editprofile.EditProfileGraph
import app.navigation3.RouteTemplate
import app.navhost.AppNavHost
import app.navigationcompose.rememberNavGraph
import app.events.ObserveEvents
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect

/**
 * Sets up the navigation host with its start route, starts the back stack observers
 * and collects the main view model's event flow.
 */
class MainContentLambda(
    val activity: MainActivity,
    val enabled: Boolean
) : Function2<Composer, Int, Unit> {

    override operator fun invoke(composer: Composer, changed: Int) {
        if (changed and 0xb != 2 || !composer.skipping) {
            // enabled picks the start route: EditProfileGraph.DEFAULT when true, otherwise
            // RouteTemplate.DEFAULT.
            rememberNavGraph(arrayOf(), composer).let { graph ->
                AppNavHost(
                    navGraphBuilder = graph,
                    route = (if (enabled) EditProfileGraph.DEFAULT else RouteTemplate.DEFAULT).route,
                    k = composer,
                    x = 8,
                    y = 0x00
                )
                val mainActivity = activity
                // The effect is keyed on graph, so both collectors restart only when the
                // remembered graph instance changes.
                LaunchedEffect(graph, MainContentCoroutine(graph, mainActivity), composer)
                ObserveEvents(mainActivity.getMainViewModel().navigationEvents.value, null, null, SubscriptionContent(graph, null), composer, 4104, 6)
            }
        } else {
            composer.skipToGroupEnd()
        }
        return
    }
}
