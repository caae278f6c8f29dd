/*
 * Hosts the tab screen, which gets its view model from Koin and collects its state as Compose
 * state. One-shot events from the view model's event stream become NavController navigations. Each
 * MyMushroomsTabEvent maps to one route. Opening a collection builds its route from the
 * collection's local id. Opening subscriptions passes the event's source into the route.
 */
package app.galvetia

import account.AccountSettingsDestination
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavController
import features.collection.nav.MushroomsCollectionArgs
import features.collection.nav.MushroomsCollectionDestination
import app.ui.effects.CollectEffects
import history.SnapHistoryDestination
import org.koin.androidx.compose.koinViewModel
import navigation.subscription.DynamicSubscriptionDestination

object MyMushroomsTabDestination {

    @Composable
    fun Screen(
        navController: NavController
    ) {
        // koinViewModel ties the view model to the current ViewModelStore owner, so recompositions
        // reuse the same instance and its state.
        val viewModel: MyMushroomsTabViewModel = koinViewModel()
        val state by viewModel.mvi.state.collectAsState()

        ui.actionbutton.Screen(state, viewModel::onAction)

        // Events are handled once per emission. Unlike state, they are not replayed as values.
        CollectEffects(viewModel.mvi.events) { event ->
            when (event) {
                MyMushroomsTabEvent.OpenBelriLia -> {
                    // The OpenBelriLia event leads to the snap history destination.
                    navController.navigate(SnapHistoryDestination.route)
                }

                MyMushroomsTabEvent.OpenAccountSettings -> {
                    navController.navigate(AccountSettingsDestination.route)
                }

                is MyMushroomsTabEvent.OpenCollection -> {
                    navController.navigate(
                        MushroomsCollectionDestination.buildRoute(
                            MushroomsCollectionArgs(
                                collectionLocalId = event.collectionLocalId
                            )
                        )
                    )
                }

                is MyMushroomsTabEvent.OpenSubs -> {
                    navController.navigate(
                        DynamicSubscriptionDestination.DESTINATION.buildRoute(event.source)
                    )
                }
            }
        }
    }

}
