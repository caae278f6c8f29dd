/*
 * Hosts the object info screen inside results. It gets or creates a Koin scope for the object id,
 * resolves a view model in that scope, and renders the view model's state through ItemStyle. User
 * actions go back through viewModel::onAction. One-off events from uiState.events go into the when
 * block below, which turns each ObjectInfoNavigationEvent case into a NavController route or a
 * custom tab. State and events are two separate streams from the same uiState.
 */
package objectinfo.inresult

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import app.utils.findActivity
import app.collection.select.BillingRepository
import app.collection.select.ObjectInfoInResultArgs
import app.gallery.GalleryArgs
import app.gallery.GalleryDestination
import app.ui.effects.CollectEffects
import app.navigation.openInCustomTab
import app.profile.ui2.ItemStyle
import app.di5.ScopeCloser
import navigation.subscription.DynamicSubscriptionDestination
import objectinfo.args.ObjectInfoArgs
import objectinfo.args.ObjectInfoNavType
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

object ObjectInfoInResultScreenProviderImpl : BillingRepository<ObjectInfoInResultArgs> {

    @Composable
    override fun Screen(
        navController           : NavController,
        args                    : ObjectInfoInResultArgs,
        onContentScrolledToTop  : (Boolean) -> Unit,
    ) {
        // Koin scope keyed by the object id, reused across recompositions
        val scope = remember {
            // getOrCreateScope returns the scope already registered under this id if one exists,
            // so screens for the same object id resolve within the same scope.
            GlobalContext.get().getOrCreateScope<ObjectInfoInResultArgs>(args.serverObjectId)
        }
        // The view model is keyed by scope.id, giving one instance per scope, and it receives args
        // and a ScopeCloser wrapping this scope as its parameters.
        val viewModel = koinViewModel<ObjectInfoInResultViewModel>(key = scope.id, scope = scope) {
            parametersOf(args, ScopeCloser(scope))
        }

        // Each new value emitted by state triggers recomposition with the latest snapshot.
        val state by viewModel.uiState.state.collectAsState()
        ItemStyle(
            state                   = state,
            onAction                = viewModel::onAction,
            onContentScrolledToTop  = onContentScrolledToTop,
        )

        val context = LocalContext.current
        // Every event case is handled below, so adding an ObjectInfoNavigationEvent case requires
        // a new branch here for the when to stay exhaustive.
        CollectEffects(viewModel.uiState.events) { navigationEvent ->
            when (navigationEvent) {
                is ObjectInfoNavigationEvent.OpenSimilarObject -> {
                    // itemInCollectionLocalId is always null for a similar object, while the id,
                    // the collection to add to and the source are copied from the event.
                    val route = ObjectInfoNavType.TYPE.buildRoute(
                        args = ObjectInfoArgs(
                            serverObjectId          = navigationEvent.serverObjectId,
                            itemInCollectionLocalId = null,
                            collectionLocalIdToAdd  = navigationEvent.collectionLocalIdToAdd,
                            source                  = navigationEvent.source,
                        )
                    )
                    navController.navigate(route)
                }

                is ObjectInfoNavigationEvent.OpenUrl -> {
                    // openInCustomTab is called on the activity found from the composition's
                    // context rather than on the context itself.
                    context.findActivity().openInCustomTab(navigationEvent.url)
                }
                is ObjectInfoNavigationEvent.OpenGallery -> {
                    val route: String = GalleryDestination.GALLERY.buildRoute(
                        args = GalleryArgs(
                            images      = navigationEvent.images,
                            position    = navigationEvent.position,
                        )
                    )
                    navController.navigate(route)
                }
                is ObjectInfoNavigationEvent.OpenSubs -> {
                    // The event's source, CAROUSEL unless set, becomes part of the subscription
                    // route.
                    val route = DynamicSubscriptionDestination.DESTINATION
                        .buildRoute(navigationEvent.source)
                    navController.navigate(route)
                }
            }
        }
    }
}
