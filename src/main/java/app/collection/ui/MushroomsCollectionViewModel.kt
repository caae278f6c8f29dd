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
import app.mvi.mvi
import app.navigation.getMutableStateFlow
import billing.result.CaptureSource
import billing.result.SearchSource
import collections2.CollectionRepository
import features.collection.nav.MushroomsCollectionArgs
import ui.model.ImageSource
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
import names.toMushroomNamesUi
import previews.PreviewSet
import java.util.UUID

internal class MushroomsCollectionViewModel(
    args: MushroomsCollectionArgs,
    savedState: SavedStateHandle,
    private val mushroomCollectionsRepository: CollectionRepository,
    private val trackerCollectionsAnalyticEvents: CollectionAnalytics,
) : ViewModel(), MviViewModel<CollectionState, CollectionEvent, CollectionUiEvent> {

    private val mviDelegate: MviDelegate<CollectionState, CollectionUiEvent> = mvi(CollectionState())

    // A fixed local id selects the saved collection instead of a user collection
    private val collection: StateFlow<MushroomCollection?> =
        when (args.collectionLocalId == UUID.fromString("C2A3C175-8F4A-41A9-B375-6AFB75D13AFF")) {
            true -> mushroomCollectionsRepository.observeCollectionSummaries()
            false -> mushroomCollectionsRepository.observeCollection(args.collectionLocalId)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    private val selectionMode = savedState.getMutableStateFlow("SELECTION_MODE", false)
    private val selectedIds = savedState.getMutableStateFlow(
        "SELECTED_IDS",
        SelectedIdsContainer()
    )

    override val state: StateFlow<CollectionState>
        get() = mviDelegate.state

    init {
        // Rebuild the screen state whenever the collection or the selection changes
        viewModelScope.launch {
            combine(collection.filterNotNull(), selectionMode, UuidSetFlow(selectedIds)) { collection, selectionMode, selectedIds ->
                val visibleItems = collection.items
                mviDelegate.state.updateAndGet { current ->
                    current.copy(

                        collection = when (collection) {
                            is MushroomCollection.Saved -> PreviewSet.Saved(
                                collectionLocalId = collection.localId,
                                previews = PreviewMapper.toPreviews(collection.items),
                                itemsCount = collection.items.size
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
                                val names = it.objectInfo?.toMushroomNamesUi()
                                ItemState.Item(
                                    localId = it.localId,
                                    image = ImageSource.Factory.of(it.image ?: it.objectInfo?.image),
                                    name = names?.nameUi ?: "",
                                    scientificName = names?.scientificNameUi,
                                    commonNames = names?.commonNames ?: emptyList(),
                                    itemName = it.name,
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
    internal suspend fun moveItems(
        collectionLocalId: UUID,
        targetCollectionLocalId: UUID,
        itemIds: Set<UUID>,
        canUndo: Boolean,
    ) {
        val resultCollectionLocalId = mushroomCollectionsRepository.moveItems(collectionLocalId, targetCollectionLocalId, itemIds)
        mviDelegate.emitEvent(
            CollectionUiEvent.ShowItemsMovedNotification(targetCollectionLocalId, canUndo, itemIds, resultCollectionLocalId)
        )
    }

    override fun onAction(action: CollectionEvent) {
        when (action) {
            is CollectionEvent.SystemBackClicked -> {
                if (!action.isOptionsMenuVisible && !action.isSelectCollectionVisible && selectionMode.value) {
                    clearSelection()
                } else {
                    sendEvent(CollectionUiEvent.CloseScreenOrBottomSheet)
                }
            }

            CollectionEvent.CloseBtnClicked -> {
                if (selectionMode.value) {
                    clearSelection()
                } else {
                    sendEvent(CollectionUiEvent.CloseScreenOrBottomSheet)
                }
            }

            CollectionEvent.OptionsMenuBtnClicked -> {
                sendEvent(CollectionUiEvent.OpenCollectionOptionsMenu)
            }

            CollectionEvent.AddItemToCollectionClicked -> {
                sendEvent(CollectionUiEvent.OpenAddItemToCollectionOptionsMenu)
            }

            is CollectionEvent.ItemInCollectionClicked -> {
                if (selectionMode.value) {
                    selectedIds.update {
                        val mutableIds = it.ids.toMutableSet()
                        if (action.item.isSelected) {
                            mutableIds.remove(action.item.localId)
                        } else {
                            mutableIds.add(action.item.localId)
                        }
                        SelectedIdsContainer(mutableIds)
                    }
                } else {
                    sendEvent(CollectionUiEvent.OpenObjectInfo(action.item.localId, action.item.itemName))
                }
            }

            is CollectionEvent.ItemInCollectionSwipedToDelete -> {
                viewModelScope.launch(block = LoadAndAddItemLambda(action, this))
            }

            CollectionEvent.EditNameOptionClicked -> {
                trackerCollectionsAnalyticEvents.trackEditAction(EditCollectionAction.EDIT_NAME)
                sendEvent(CollectionUiEvent.CloseCollectionOptionsMenu)
                mviDelegate.state.update { it.copy(showEditCollectionName = true) }
            }

            CollectionEvent.DeleteCollectionOptionClicked -> {
                trackerCollectionsAnalyticEvents.trackEditAction(EditCollectionAction.DELETE)
                sendEvent(CollectionUiEvent.CloseCollectionOptionsMenu)
                mviDelegate.state.update { it.copy(showDeleteCollectionWarning = true) }
            }

            CollectionEvent.MoveItemsOptionClicked -> {
                trackerCollectionsAnalyticEvents.trackEditAction(EditCollectionAction.MOVE_ITEMS)
                sendEvent(CollectionUiEvent.CloseCollectionOptionsMenu)
                selectionMode.compareAndSet(expect = false, update = true)
            }

            is CollectionEvent.EditCollectionNameDismissed -> {
                mviDelegate.state.update { it.copy(showEditCollectionName = false) }
                action.newName?.let { newName ->
                    (collection.value as? MushroomCollection.User)?.let { collection ->
                        viewModelScope.launch(block = SetValueLambda(this, collection, newName))
                    }
                }
            }

            is CollectionEvent.DeleteCollectionWarningDismissed -> {
                mviDelegate.state.update { it.copy(showDeleteCollectionWarning = false) }
                if (action.confirmed) {
                    val collection = collection.value ?: return
                    viewModelScope.launch {
                        mushroomCollectionsRepository.clearCollection(collection.localId)
                        mviDelegate.emitEvent(CollectionUiEvent.CloseScreenOrBottomSheet)
                    }

                }
            }

            CollectionEvent.NextMovingStepClicked -> {
                mviDelegate.state.update { it.copy(selectedItemsCount = selectedIds.value.ids.size) }
                sendEvent(CollectionUiEvent.OpenCollectionSelectForMoveItems)
            }

            is CollectionEvent.CollectionForMoveItemsSelected -> {
                val collection = collection.value ?: return
                viewModelScope.launch(block = ApplyFilterLambda(this, collection, action))
            }

            CollectionEvent.AddItemByPhotoOptionClicked -> {
                val collection = collection.value ?: return
                trackerCollectionsAnalyticEvents.trackAddMushroomSource(AddMushroomSource.CAMERA)
                sendEvent(
                    CollectionUiEvent.OpenIdentification(
                        source = CaptureSource.MAIN,
                        collectionLocalId = collection.localId,
                    )
                )
            }

            CollectionEvent.AddItemBySearchOptionClicked -> {
                val collection = collection.value ?: return
                trackerCollectionsAnalyticEvents.trackAddMushroomSource(AddMushroomSource.SEARCH)
                sendEvent(
                    CollectionUiEvent.OpenSearch(
                        source = SearchSource.MAIN,
                        collectionLocalId = collection.localId,
                    )
                )
            }

            CollectionEvent.SubsPlateClicked -> {
                sendEvent(CollectionUiEvent.OpenSubs())
            }

            is CollectionEvent.UndoItemInCollectionDeleted -> {
                viewModelScope.launch(block = ActionPairLambda(action, this))
            }

            is CollectionEvent.UndoItemsMovedToAnotherCollection -> {
                val collection = collection.value ?: return
                viewModelScope.launch(block = UpdateAndRemoveLambda(this, collection, action))
            }

            is CollectionEvent.BuySubscriptionResultReceived -> {
                if (action.result.status.isSuccess()) {
                    if (action.result.subscriptionPurchased) {
                        mviDelegate.state.update { it.copy(selectedItemsCount = selectedIds.value.ids.size) }
                        sendEvent(CollectionUiEvent.OpenCollectionSelectForMoveItems)
                    } else {
                        clearSelection()
                    }
                }
            }
        }
    }

    private fun MushroomsCollectionViewModel.sendEvent(event: CollectionUiEvent) {
        mviDelegate.sendEvent(this, event)
    }

    private fun clearSelection() {
        selectionMode.value = false
        selectedIds.value = SelectedIdsContainer()
    }

    @Parcelize
    internal data class SelectedIdsContainer(val ids: Set<UUID> = HashSet()) : Parcelable
}
