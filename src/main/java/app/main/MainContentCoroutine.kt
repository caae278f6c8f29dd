/*
 * The effect body starts two coroutines in the given scope. One collects the back stack and logs
 * the last route segment of each entry. The other collects the route flow and, for each route
 * name, sets the system bar style and updates the main view model. invoke returns right after
 * launching, and both run as children of that scope, so they stop when it is cancelled.
 */
package app.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import mushroom.identifier.app.view.activity.main.MainActivity
import app.logging.Logger
import app.navigation3.RouteTemplate
import app.navigation3.NavBackStackEntry as BackStackEntry
import app.navigation3.NavGraphBuilder
import app.systembars.SystemBarStyle
import ui.systembar.SystemBarsStyleUi
import navigation.subscription.DynamicSubscriptionDestination

class MainContentCoroutine(
    val scope: NavGraphBuilder,
    val activity: MainActivity
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            BackStackCoroutine(scope, activity).invokeSuspend()
        }
        coroutineScope.launch {
            RouteCoroutine(scope, activity).invokeSuspend()
        }
        return
    }

    class RouteCoroutine(
        val scope: NavGraphBuilder,
        val activity: MainActivity
    ) {
        suspend fun invokeSuspend() {
            // NonNullRouteCollector forwards only the last '/' segment of each non-null route. For
            // example, "graph/home" arrives here as "home", so the route sets below must hold bare
            // names.
            scope.getRouteFlow().collect(NonNullRouteCollector(RouteStateCollector(activity), activity))
        }

        class RouteStateCollector(val activity: MainActivity) : FlowCollector<String> {

            override suspend fun emit(routeName: String) {
                activity.getOnboardingViewModel().let { onboardingViewModel ->
                    onboardingViewModel.systemBarManager.let { systemBarManager ->
                        val statusBarStyle = if (systemBarManager.darkStatusBarRoutes.contains(routeName)) SystemBarStyle.DARK else SystemBarStyle.LIGHT
                        val navigationBarStyle = if (systemBarManager.darkNavigationBarRoutes.contains(routeName)) SystemBarStyle.DARK else SystemBarStyle.LIGHT
                        // All three values are computed once before the loop, so a failed
                        // compareAndSet only re-reads the current state and builds the same style
                        // again.
                        val hideBars = systemBarManager.hiddenBarsRoutes.contains(routeName)
                        // Retries until the new style replaces the value that was read
                        do {
                            val current = systemBarManager.state.value
                        } while (!systemBarManager.state.compareAndSet(current, SystemBarsStyleUi(statusBarStyle, navigationBarStyle, hideBars)))
                    }
                }
                activity.getMainViewModel().let { mainViewModel ->
                    mainViewModel.let { viewModel ->
                        viewModel.currentRoute.value = routeName
                        // This compares by equality on every emission, so onOpened runs each time
                        // this route name arrives, including repeats.
                        if (routeName == DynamicSubscriptionDestination.DESTINATION.route) {
                            viewModel.subscriptionTracker.onOpened()
                        }
                        if (routeName == RouteTemplate.DEFAULT.route) {
                            // onRouteOpened runs in the view model's own scope, so cancelling this
                            // collector does not cancel it.
                            viewModel.viewModelScope.launch {
                                viewModel.onRouteOpened()
                            }
                        }
                    }
                }
                return
            }
        }
    }

    class BackStackCoroutine(
        val scope: NavGraphBuilder,
        val activity: MainActivity
    ) {
        suspend fun invokeSuspend() {
            scope.getBackStack().collect(BackStackLogger(activity))
        }

        class BackStackLogger(val activity: MainActivity) : FlowCollector<List<BackStackEntry>> {

            override suspend fun emit(value: List<BackStackEntry>) {
                // Entries with a null route are skipped. A stack of "main/home" then "main/scan"
                // logs "home / scan", and an empty stack logs an empty string.
                val list = ArrayList<String>()
                for (item in value) {
                    item.getArguments().getRoute()?.split('/')?.lastOrNull()?.let {
                        list.add(it)
                    }
                }
                list.joinToString(" / ").let {
                    Logger.Tree.let { tree ->
                        tree.log("NavBackStack")
                        tree.write(it)
                    }
                }
                return
            }
        }
    }
}
