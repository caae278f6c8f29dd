package app.main

import kotlin.text.split
import kotlinx.coroutines.flow.FlowCollector
import mushroom.identifier.app.view.activity.main.MainActivity
import app.navigation3.NavBackStackEntry

/**
 * Passes on the route name of each back stack entry, skipping entries without a route.
 */
class NonNullRouteCollector<T>(
    val upstream: FlowCollector<String>,
    val activity: MainActivity,
) : FlowCollector<T> {

    /**
     * Unchecked cast: a value that is not a NavBackStackEntry throws ClassCastException. A route
     * of "a/b/c" emits "c".
     */
    override suspend fun emit(value: T) {
        (value as NavBackStackEntry).getArguments().getRoute()?.split('/')?.lastOrNull()?.let {
            upstream.emit(it)
        }
        return
    }
}
