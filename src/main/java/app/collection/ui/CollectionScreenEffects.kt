/*
 * Maps each collection screen event to a UI action: showing or hiding one of three modal bottom
 * sheets, navigating with the NavController, or starting a snackbar job. Sheet show and hide calls
 * suspend, so they run in coroutines launched on the caller's scope, while plain navigation calls
 * happen directly. A close event hides the first visible sheet in the order main sheet, options
 * menu, then select sheet, and pops the back stack only when none of them is visible. The snackbar
 * jobs receive the snackbar host, the context, the event and the view model.
 */
package app.collection.ui

import android.content.Context
import androidx.navigation.NavController
import app.navigation.args.CaptureMushroomArgs
import app.navigation.args.CaptureMushroomRoute
import billing.result.ObjectInfoSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigation.subscription.DynamicSubscriptionDestination
import objectinfo.args.ObjectInfoArgs
import objectinfo.args.ObjectInfoNavType
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SnackbarHostState
import search.SearchArgs
import search.SearchDestination

// Turns one-off screen events into sheet, navigation and snackbar actions.
internal class CollectionScreenEffects(
    private val sheetState: ModalBottomSheetState,
    private val optionsMenuState: ModalBottomSheetState,
    private val selectState: ModalBottomSheetState,
    private val navigator: NavController,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val viewModel: MushroomsCollectionViewModel,
) : suspend (CoroutineScope, CollectionEvent2) -> Unit {
    /**
     * Returns without waiting for any coroutine it launches, so a sheet animation or snackbar may
     * still be running after this call ends.
     */
    override suspend fun invoke(
        scope: CoroutineScope,
        action: CollectionEvent2
    ) {
        when (action) {
            CollectionEvent2.CloseScreenOrBottomSheet -> {
                when {
                    // Because of the check order, if several sheets are visible at once, one event
                    // handles only the first match, and the others need further close events.
                    sheetState.isVisible -> scope.launch(block = FirstStateWaitJob(sheetState))
                    optionsMenuState.isVisible -> scope.launch(block = SecondStateWaitJob(optionsMenuState))
                    selectState.isVisible -> scope.launch(block = ThirdStateWaitJob(selectState))
                    else -> navigator.popBackStack()
                }
            }

            CollectionEvent2.OpenCollectionOptionsMenu -> {
                // The visibility guard stops a second show from being launched while the sheet is
                // already visible.
                if (!sheetState.isVisible) {
                    scope.launch { sheetState.show() }
                }
            }

            CollectionEvent2.CloseCollectionOptionsMenu -> {
                if (sheetState.isVisible) {
                    scope.launch { sheetState.hide() }
                }
            }

            CollectionEvent2.OpenAddItemToCollectionOptionsMenu -> {
                if (!optionsMenuState.isVisible) {
                    scope.launch { optionsMenuState.show() }
                }
            }

            CollectionEvent2.OpenCollectionSelectForMoveItems -> {
                if (!selectState.isVisible) {
                    scope.launch { selectState.show() }
                }
            }

            is CollectionEvent2.OpenObjectInfo -> {
                // The route is built with no collection to add and with COLLECTIONS as the source,
                // so only the server id and the local item id come from the event.
                val args = ObjectInfoNavType.TYPE.buildRoute(
                    ObjectInfoArgs(
                        serverObjectId = action.serverObjectId,
                        itemInCollectionLocalId = action.itemInCollectionLocalId,
                        collectionLocalIdToAdd = null,
                        source = ObjectInfoSource.COLLECTIONS
                    )
                )

                navigator.navigate(args)
            }

            is CollectionEvent2.OpenIdentification -> {
                scope.launch {
                    // Inside the coroutine, hide suspends until the menu is hidden, so navigation
                    // to the capture screen happens only after that.
                    optionsMenuState.hide()
                    navigator.navigate(
                        CaptureMushroomRoute.route.buildRoute(CaptureMushroomArgs(action.source, action.collectionLocalId))
                    )
                }
            }

            is CollectionEvent2.OpenSearch -> {
                scope.launch {
                    // As with identification, the menu is hidden first and the search route is
                    // navigated to afterwards in the same coroutine.
                    optionsMenuState.hide()
                    navigator.navigate(
                        SearchDestination.buildRoute(SearchArgs(action.source, action.collectionLocalId))
                    )
                }
            }

            is CollectionEvent2.OpenSubs -> {
                // Navigates at once without changing any sheet state.
                val args = DynamicSubscriptionDestination.DESTINATION.buildRoute(action.source)
                navigator.navigate(args)
            }

            is CollectionEvent2.ShowItemInCollectionDeletedSnackbar -> {
                // The snackbar runs in its own coroutine, so other events can be handled while it
                // is still shown.
                scope.launch(block = DismissSheetJob(snackbarHostState, context, action, viewModel))
            }

            is CollectionEvent2.ShowItemsMovedToAnotherCollectionSnackbar -> {
                scope.launch(block = DeleteDialogJob(snackbarHostState, context, action, viewModel))
            }
        }
    }
}
