/*
 * Hosts the object info screen: a view model is built from the navigation args, its state is drawn
 * by PostScreen, and each emitted ObjectInfoAction becomes navigation, bottom sheet, snackbar or
 * custom-tab work. User input reaches the view model through onAction, and so do collection picks
 * from the bottom sheet and any subscription purchase result passed in by the caller. The sheet
 * state and snackbar host are created here and shared between the drawn UI and the effect handler.
 */
package objectinfo.ui

import app.collection.select.PriceRepository
import app.navigation.openInCustomTab
import navigation.subscription.DynamicSubscriptionDestination
import app.gallery.GalleryArgs
import app.gallery.GalleryDestination
import app.profile.ui.PostScreen
import app.utils.findActivity
import app.ui.effects.CollectEffects
import androidx.compose.runtime.rememberCoroutineScope
import billing.result.BuySubscriptionResult
import objectinfo.args.ObjectInfoArgs
import objectinfo.args.ObjectInfoNavType
import kotlinx.coroutines.launch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarHostState
import mushroom.identifier.app.R
import androidx.navigation.NavController
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

internal object ObjectInfoDestination {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun Screen(
        navController: NavController,
        args: ObjectInfoArgs,
        buySubscriptionResult: BuySubscriptionResult?,
        selectCollectionBottomSheetProvider: PriceRepository
    ) {
        // The args go to Koin as a construction parameter, so the view model loads this object;
        // koinViewModel hands back the same instance on recomposition.
        val viewModel = koinViewModel<ObjectInfoViewModel>(parameters = { parametersOf(args) })
        val state by viewModel.state.collectAsState()
        // Remembered so the host outlives recompositions; PostScreen shows its snackbars and the
        // effect handler below posts to it.
        val snackbarHostState = remember { SnackbarHostState() }

        PostScreen(
            state = state,
            onAction = viewModel::onAction,
            snackbarHostState = snackbarHostState
        )

        // The sheet starts hidden, and the effect handler checks its visibility to decide between
        // showing, hiding or leaving the screen.
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

        // A chosen collection goes back to the view model as CollectionForAddItemSelected; this
        // screen opens the sheet only from the OpenCollectionSelectForAddItem effect.
        selectCollectionBottomSheetProvider.show(
            sheetState = sheetState,
            navController = navController,
            onResult = {
                viewModel.onAction(
                    DetailEvent.CollectionForAddItemSelected(result = it),
                )
            },
        )

        val context = LocalContext.current

        // The scope belongs to the composition, so sheet animations and snackbars launched from
        // effects are cancelled once the screen leaves composition.
        val scope = rememberCoroutineScope()
        CollectEffects(viewModel.events) { action ->
            with(scope) { when (action) {
                is ObjectInfoAction.OpenCollectionSelectForAddItem -> {
                    // Showing a sheet that is already visible is skipped, so a repeated effect
                    // starts no second show animation.
                    if (!sheetState.isVisible) {
                        launch { sheetState.show() }
                    }
                }
                is ObjectInfoAction.CloseScreen -> {
                    // An open bottom sheet is hidden first instead of leaving the screen.
                    if (sheetState.isVisible) {
                        launch { sheetState.hide() }
                    } else {
                        navController.navigateUp()
                    }
                }
                is ObjectInfoAction.OpenGallery -> {
                    navController.navigate(
                        GalleryDestination.GALLERY.buildRoute(
                            GalleryArgs(
                                images = action.images,
                                position = action.position,
                            )
                        ),
                    )
                }
                is ObjectInfoAction.ShowItemAddedToCollectionSnackbar -> {
                    launch {
                        // showSnackbar queues behind any snackbar already on screen, so the
                        // current one is dismissed first and repeated adds show the newest message
                        // at once.
                        snackbarHostState.currentSnackbarData?.dismiss()
                        snackbarHostState.showSnackbar(
                            context.getString(
                                R.string.add_item_success,
                            )
                        )
                    }
                }
                is ObjectInfoAction.OpenSubs -> {
                    val source = action.source
                    // The subscription route is built from the account source the view model put
                    // in the effect.
                    navController.navigate(DynamicSubscriptionDestination.DESTINATION.buildRoute(source))
                }
                is ObjectInfoAction.OpenUrl -> context.findActivity().openInCustomTab(action.url)
                is ObjectInfoAction.OpenSimilarObject -> {
                    // Pushes a new instance of this same destination for the similar object, with
                    // no item-in-collection id, so back returns to the current object.
                    navController.navigate(
                        ObjectInfoNavType.TYPE.buildRoute(
                            args = ObjectInfoArgs(
                                serverObjectId = action.serverObjectId,
                                itemInCollectionLocalId = null,
                                collectionLocalIdToAdd = action.collectionLocalIdToAdd,
                                source = action.source,
                            )
                        )
                    )
                }
            } }
        }

        // Keyed on the result, this forwards each new non-null purchase result once; null is
        // ignored, and a recomposition with an equal result sends nothing again.
        LaunchedEffect(key1 = buySubscriptionResult) {
            buySubscriptionResult?.let {
                viewModel.onAction(DetailEvent.BuySubscriptionResultReceived(result = it))
            }
        }
    }
}
