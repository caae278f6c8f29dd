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
import p0.I1_2
import p0.v2_2
import search.SearchArgs
import search.SearchDestination

// Turns one-off screen events into sheet, navigation and snackbar actions.
internal class CollectionScreenEffects(
    private val sheetState: I1_2,
    private val optionsMenuState: I1_2,
    private val selectState: I1_2,
    private val navigator: NavController,
    private val snackbarHostState: v2_2,
    private val context: Context,
    private val viewModel: MushroomsCollectionViewModel,
) : suspend (CoroutineScope, CollectionEvent2) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
        action: CollectionEvent2
    ) {
        when (action) {
            CollectionEvent2.CloseScreenOrBottomSheet -> {
                when {
                    sheetState.e() -> scope.launch(block = FirstStateWaitJob(sheetState))
                    optionsMenuState.e() -> scope.launch(block = SecondStateWaitJob(optionsMenuState))
                    selectState.e() -> scope.launch(block = ThirdStateWaitJob(selectState))
                    else -> navigator.l()
                }
            }

            CollectionEvent2.OpenCollectionOptionsMenu -> {
                if (!sheetState.e()) {
                    scope.launch { sheetState.f() }
                }
            }

            CollectionEvent2.CloseCollectionOptionsMenu -> {
                if (sheetState.e()) {
                    scope.launch { sheetState.d() }
                }
            }

            CollectionEvent2.OpenAddItemToCollectionOptionsMenu -> {
                if (!optionsMenuState.e()) {
                    scope.launch { optionsMenuState.f() }
                }
            }

            CollectionEvent2.OpenCollectionSelectForMoveItems -> {
                if (!selectState.e()) {
                    scope.launch { selectState.f() }
                }
            }

            is CollectionEvent2.OpenObjectInfo -> {
                val args = ObjectInfoNavType.buildRoute(
                    ObjectInfoArgs(
                        userMushroomObjectId = action.serverObjectId,
                        userPlantObjectId = action.itemInCollectionLocalId,
                        speciesId = null,
                        source = ObjectInfoSource.COLLECTIONS
                    )
                )

                navigator.navigate(args)
            }

            is CollectionEvent2.OpenIdentification -> {
                scope.launch {
                    optionsMenuState.d()
                    navigator.navigate(
                        CaptureMushroomRoute.buildRoute(CaptureMushroomArgs(action.source, action.collectionLocalId))
                    )
                }
            }

            is CollectionEvent2.OpenSearch -> {
                scope.launch {
                    optionsMenuState.d()
                    navigator.navigate(
                        SearchDestination.buildRoute(SearchArgs(action.source, action.collectionLocalId))
                    )
                }
            }

            is CollectionEvent2.OpenSubs -> {
                val args = DynamicSubscriptionDestination.buildRoute(action.source)
                navigator.navigate(args)
            }

            is CollectionEvent2.ShowItemInCollectionDeletedSnackbar -> {
                scope.launch(block = DismissSheetJob(snackbarHostState, context, action, viewModel))
            }

            is CollectionEvent2.ShowItemsMovedToAnotherCollectionSnackbar -> {
                scope.launch(block = DeleteDialogJob(snackbarHostState, context, action, viewModel))
            }
        }
    }
}
