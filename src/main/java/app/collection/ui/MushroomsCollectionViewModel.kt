/*
 * Drives a mushroom collection screen by observing one collection from the repository and
 * combining it with a selection-mode flag and a set of selected item ids taken from the
 * SavedStateHandle. Each change is turned into a new CollectionState held by the MVI delegate.
 * onAction takes every screen event and does one of four things: it edits that state, changes the
 * selection flows, launches repository work in viewModelScope, or emits a one-time
 * CollectionEvent2. The collection flow holds null until the repository first emits, so handlers
 * that need it return early while it is still loading.
 */
package app.collection.ui

import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.analytics.collection.CollectionAnalytics
import app.analytics.collection.CollectionAnalytics.AddMushroomSource
import app.analytics.collection.CollectionAnalytics.EditCollectionAction
import app.mushroom.MushroomCollection
import app.mvi.MviDelegate
import app.mvi.MviViewModel
import app.mvi.MviDelegateFactory
import app.navigation.getMutableStateFlow
import billing.result.AccountSource
import billing.result.CaptureSource
import billing.result.SearchSource
import collections2.CollectionRepository
import features.collection.nav.MushroomsCollectionArgs
import ui.model.ImageSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import mapper.PreviewMapper
import app.mushroom.names.toMushroomNamesUi
import previews.PreviewSet
import java.util.UUID

class MushroomsCollectionViewModel(
    args: MushroomsCollectionArgs,
    savedState: SavedStateHandle,
    private val mushroomCollectionsRepository: CollectionRepository,
    private val trackerCollectionsAnalyticEvents: CollectionAnalytics,
) : ViewModel(), MviViewModel<CollectionState, CollectionEvent, CollectionEvent2> {

    /**
     * Owns both the state flow and the one-time event stream, starting from a default
     * CollectionState; every state change in this class goes through it.
     */
    private val mviDelegate: MviDelegate<CollectionState, CollectionEvent, CollectionEvent2> = MviDelegateFactory.create(CollectionState())

    // A fixed local id selects the saved collection instead of a user collection
    internal val repository get() = mushroomCollectionsRepository

    /**
     * Sharing starts eagerly, so the repository is collected from the moment the view model exists
     * rather than when the screen subscribes. The initial null is why init filters nulls and
     * several handlers use an elvis return.
     */
    private val collection: StateFlow<MushroomCollection?> =
        when (args.collectionLocalId == UUID.fromString("C2A3C175-8F4A-41A9-B375-6AFB75D13AFF")) {
            true -> mushroomCollectionsRepository.observeCollectionSummaries()
            false -> mushroomCollectionsRepository.observeCollection(args.collectionLocalId)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Starts false under the key "SELECTION_MODE"; it is turned on only by MoveItemsOptionClicked
     * and turned off only by clearSelection.
     */
    private val selectionMode = savedState.getMutableStateFlow("SELECTION_MODE", false)
    /**
     * The id set is wrapped in the Parcelable SelectedIdsContainer and starts empty. Changes
     * replace the container instead of mutating its set, so the flow sees a new value.
     */
    internal val selectedIds = savedState.getMutableStateFlow(
        "SELECTED_IDS",
        SelectedIdsContainer()
    )

    override val state: StateFlow<CollectionState>
        get() = mviDelegate.state

    // the screen's one-time effects: sheets, snackbars, navigation
    val effects: Flow<CollectionEvent2>
        get() = mviDelegate.events

    init {
        // Rebuild the screen state whenever the collection or the selection changes
        viewModelScope.launch {
            // combine waits until each source has emitted once, then reruns on any change. Because
            // of filterNotNull, no items are built before the collection loads.
            combine(collection.filterNotNull(), selectionMode, UuidSetFlow(selectedIds)) { collection, selectionMode, selectedIds ->
                val visibleItems = collection.getVisibleItems()
                // copy keeps the dialog flags and selectedItemsCount set elsewhere. The next-step
                // flag needs selection mode and at least one id: with selection on and nothing
                // selected it stays false. Items are listed newest addedAt first, and an empty
                // result becomes a single ItemState.Empty entry.
                mviDelegate.state.updateAndGet { current ->
                    current.copy(

                        collection = when (collection) {
                            is MushroomCollection.Saved -> PreviewSet.Saved(
                                localId = collection.localId,
                                previews = PreviewMapper.toPreviews(visibleItems),
                                count = visibleItems.size
                            )

                            is MushroomCollection.User -> PreviewMapper.toPreviewSet(collection)
                        },
                        optionsMenu = OptionsMenu(
                            isVisible = collection is MushroomCollection.User,
                            isAddItemToCollectionVisible = visibleItems.isNotEmpty(),
                            isCollectionEditMenuVisible = collection is MushroomCollection.User
                        ),
                        isSelectionMode = selectionMode,
                        isSelectionNextStepAvailable = selectionMode && selectedIds.isNotEmpty(),
                        items = visibleItems.sortedByDescending { it.addedAt }
                            .map {
                                // When objectInfo is null, names is null, so the name falls back
                                // to an empty string and commonNames to an empty list. The image
                                // prefers the user's own photo over the objectInfo image.
                                val names = it.objectInfo?.toMushroomNamesUi()
                                ItemState.Item(
                                    localId = it.localId,
                                    image = ImageSource.Factory.of(it.userImage ?: it.objectInfo?.image),
                                    name = names?.nameUi ?: "",
                                    scientificName = names?.scientificNameUi,
                                    commonNames = names?.commonNamesUi ?: emptyList(),
                                    serverObjectId = it.serverObjectId,
                                    isSelectionMode = selectionMode,
                                    isSelected = selectedIds.contains(it.localId),
                                )
                            }
                            .ifEmpty { listOf(ItemState.Empty) }
                    )
                }
            }.collect()
        }
    }

    // Moves the items to the target collection and reports the move to the screen
    internal suspend fun refreshSelection(
        collectionLocalId: UUID,
        targetCollectionLocalId: UUID,
        itemIds: Set<UUID>,
        canUndo: Boolean,
    ) {
        // The id returned by moveItems is forwarded unchanged in the snackbar event together with
        // canUndo and the moved ids.
        val resultCollectionLocalId = mushroomCollectionsRepository.moveItems(collectionLocalId, targetCollectionLocalId, itemIds)
        sendEvent(
            CollectionEvent2.ShowItemsMovedToAnotherCollectionSnackbar(targetCollectionLocalId, canUndo, itemIds, resultCollectionLocalId)
        )
    }

    fun onAction(action: CollectionEvent) {
        when (action) {
            is CollectionEvent.SystemBackClicked -> {
                // Back leaves selection mode only when neither the options menu nor the collection
                // picker is showing. With the options menu open, back emits
                // CloseScreenOrBottomSheet even in selection mode.
                if (!action.isOptionsMenuVisible && !action.isSelectCollectionVisible && selectionMode.value) {
                    clearSelection()
                } else {
                    sendEvent(CollectionEvent2.CloseScreenOrBottomSheet)
                }
            }

            CollectionEvent.CloseBtnClicked -> {
                // Unlike system back, the close button does not look at sheet visibility.
                if (selectionMode.value) {
                    clearSelection()
                } else {
                    sendEvent(CollectionEvent2.CloseScreenOrBottomSheet)
                }
            }

            CollectionEvent.OptionsMenuBtnClicked -> {
                sendEvent(CollectionEvent2.OpenCollectionOptionsMenu)
            }

            CollectionEvent.AddItemToCollectionClicked -> {
                sendEvent(CollectionEvent2.OpenAddItemToCollectionOptionsMenu)
            }

            is CollectionEvent.ItemInCollectionClicked -> {
                // In selection mode a tap toggles the item; outside it, the tap opens the item's
                // details.
                if (selectionMode.value) {
                    selectedIds.update {
                        val mutableIds = it.ids.toMutableSet()
                        // The toggle follows the isSelected flag carried by the tapped ItemState,
                        // not a lookup in the current set. For example, with ids {A} and A shown
                        // as selected, the result is {}.
                        if (action.item.isSelected) {
                            mutableIds.remove(action.item.localId)
                        } else {
                            mutableIds.add(action.item.localId)
                        }
                        SelectedIdsContainer(mutableIds)
                    }
                } else {
                    sendEvent(CollectionEvent2.OpenObjectInfo(action.item.localId, action.item.serverObjectId))
                }
            }

            is CollectionEvent.ItemInCollectionSwipedToDelete -> {
                // The work is passed to a lambda object with this view model, so it runs in
                // viewModelScope and is cancelled with it.
                viewModelScope.launch(block = LoadAndAddItemLambda(action, this))
            }

            CollectionEvent.EditNameOptionClicked -> {
                trackerCollectionsAnalyticEvents.trackEditCollection(EditCollectionAction.RENAME)
                sendEvent(CollectionEvent2.CloseCollectionOptionsMenu)
                // The flag is reset to false by EditCollectionNameDismissed.
                mviDelegate.state.update { it.copy(showEditCollectionName = true) }
            }

            CollectionEvent.DeleteCollectionOptionClicked -> {
                trackerCollectionsAnalyticEvents.trackEditCollection(EditCollectionAction.DELETE)
                sendEvent(CollectionEvent2.CloseCollectionOptionsMenu)
                mviDelegate.state.update { it.copy(showDeleteCollectionWarning = true) }
            }

            CollectionEvent.MoveItemsOptionClicked -> {
                trackerCollectionsAnalyticEvents.trackEditCollection(EditCollectionAction.MOVE_TO)
                sendEvent(CollectionEvent2.CloseCollectionOptionsMenu)
                // compareAndSet turns selection on only if it is off, and leaves any already
                // selected ids in place.
                selectionMode.compareAndSet(expect = false, update = true)
            }

            is CollectionEvent.EditCollectionNameDismissed -> {
                mviDelegate.state.update { it.copy(showEditCollectionName = false) }
                // A null newName means the dialog was dismissed without a name. Renaming also
                // applies only to user collections; a saved collection is ignored.
                action.newName?.let { newName ->
                    (collection.value as? MushroomCollection.User)?.let { collection ->
                        viewModelScope.launch(block = SetValueLambda(this, collection, newName))
                    }
                }
            }

            is CollectionEvent.DeleteCollectionWarningDismissed -> {
                mviDelegate.state.update { it.copy(showDeleteCollectionWarning = false) }
                // When the user cancels, only the warning flag is cleared. The collection is read
                // before launching, so the coroutine clears the id that was current when the user
                // confirmed.
                if (action.confirmed) {
                    val collection = collection.value ?: return
                    viewModelScope.launch {
                        mushroomCollectionsRepository.clearCollection(collection.localId)
                        // The screen closes only after clearCollection returns; if it throws, no
                        // close event is sent.
                        sendEvent(CollectionEvent2.CloseScreenOrBottomSheet)
                    }

                }
            }

            CollectionEvent.NextMovingStepClicked -> {
                // Snapshots how many items are selected at the moment the user moves on, for the
                // picker to show.
                mviDelegate.state.update { it.copy(selectedItemsCount = selectedIds.value.ids.size) }
                sendEvent(CollectionEvent2.OpenCollectionSelectForMoveItems)
            }

            is CollectionEvent.CollectionForMoveItemsSelected -> {
                val collection = collection.value ?: return
                // Returns silently while the collection is still loading, so no move is started.
                viewModelScope.launch(block = ApplyFilterLambda(this, collection, action))
            }

            CollectionEvent.AddItemByPhotoOptionClicked -> {
                // The null check comes before tracking, so no analytics event is logged for a
                // click made while loading.
                val collection = collection.value ?: return
                trackerCollectionsAnalyticEvents.trackAddMushroom(AddMushroomSource.CAMERA)
                sendEvent(
                    CollectionEvent2.OpenIdentification(
                        source = CaptureSource.MAIN,
                        collectionLocalId = collection.localId,
                    )
                )
            }

            CollectionEvent.AddItemBySearchOptionClicked -> {
                // Same guard and tracking order as the photo option, but it opens search with the
                // collection's id.
                val collection = collection.value ?: return
                trackerCollectionsAnalyticEvents.trackAddMushroom(AddMushroomSource.SEARCH)
                sendEvent(
                    CollectionEvent2.OpenSearch(
                        source = SearchSource.MAIN,
                        collectionLocalId = collection.localId,
                    )
                )
            }

            CollectionEvent.SubsPlateClicked -> {
                sendEvent(CollectionEvent2.OpenSubs())
            }

            is CollectionEvent.UndoItemInCollectionDeleted -> {
                viewModelScope.launch(block = ActionPairLambda(action, this))
            }

            is CollectionEvent.UndoItemsMovedToAnotherCollection -> {
                // The current collection is read before launching and handed to the undo work
                // together with the action.
                val collection = collection.value ?: return
                viewModelScope.launch(block = UpdateAndRemoveLambda(this, collection, action))
            }

            is CollectionEvent.BuySubscriptionResultReceived -> {
                // Purchase results from other sources are ignored. After a purchase, the flow
                // continues to the collection picker the same way NextMovingStepClicked does; if
                // nothing was bought, selection is dropped.
                if (action.result.source == AccountSource.ADD_ITEM_TO_COLLECTION_LIMIT) {
                    if (action.result.isSubscriptionPurchased) {
                        mviDelegate.state.update { it.copy(selectedItemsCount = selectedIds.value.ids.size) }
                        sendEvent(CollectionEvent2.OpenCollectionSelectForMoveItems)
                    } else {
                        clearSelection()
                    }
                }
            }
        }
    }

    /**
     * Declared as an extension on this same class, so the receiver passed to the delegate is the
     * view model itself.
     */
    internal fun MushroomsCollectionViewModel.sendEvent(event: CollectionEvent2) {
        mviDelegate.sendEvent(this, event)
    }

    internal fun clearSelection() {
        // Resetting both flows makes the combine in init rebuild every item as unselected and
        // outside selection mode.
        selectionMode.value = false
        selectedIds.value = SelectedIdsContainer()
    }

    /**
     * Parcelable, so the selected ids can be stored in the SavedStateHandle; equality is by the id
     * set.
     */
    @Parcelize
    data class SelectedIdsContainer(val ids: Set<UUID> = HashSet()) : Parcelable
}
