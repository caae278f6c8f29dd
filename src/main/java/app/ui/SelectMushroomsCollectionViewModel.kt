/*
 * Backs a bottom sheet where the user picks a collection to add items to, or to move them into
 * from another collection. The init block streams the repository's collections, minus the source
 * collection, into the MVI state, and onAction turns sheet events into state updates, repository
 * writes or one-time effects. The item count and the IDs of collections created in this sheet are
 * kept in SavedStateHandle and read when a target is picked. Both picking an existing collection
 * and creating a new one go through addItemToCollection, whose permission check either closes the
 * sheet with a result or opens the paywall.
 */
package app.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.collection.CollectionAnalytics
import app.collection.select.SelectCollectionMovingArgs
import mappers.toPreviewSets
import app.mvi.MVIDelegate
import app.mvi.MviDelegateFactory
import app.mvi.MviViewModel
import app.navigation.getMutableStateFlow
import app.session.PermissionChecker
import billing.result.AccountSource
import collections2.CollectionRepository
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SelectMushroomsCollectionViewModel(
    private val collection: SelectCollectionMovingArgs?,
    savedState: SavedStateHandle,
    private val mushroomsCollectionsRepository: CollectionRepository,
    private val collectionsLimitsInteractor: PermissionChecker,
    private val trackerCollectionsAnalyticEvents: CollectionAnalytics,
) : ViewModel(),
    MviViewModel<SelectMushroomsCollectionStateUi, CollectionsSheetEvent, CollectionSheetEffect> {

    /**
     * The mode is fixed at construction: non-null moving args give MOVE_TO_COLLECTION, and null
     * gives ADD_TO_COLLECTION.
     */
    private val stateHolder: MVIDelegate<SelectMushroomsCollectionStateUi, CollectionsSheetEvent, CollectionSheetEffect> =
        MviDelegateFactory.create(
            SelectMushroomsCollectionStateUi(
                mode = if (collection != null) {
                    SelectionMode.MOVE_TO_COLLECTION
                } else {
                    SelectionMode.ADD_TO_COLLECTION
                },
            ),
        )
    /**
     * Defaults to 1 until the screen sends ItemsCountChanged, and is passed to checkPair so the
     * limit check covers how many items are being placed.
     */
    private val itemsCount = savedState.getMutableStateFlow("ItemsCount", 1)
    /**
     * Holds the IDs of collections created from this sheet so CloseWithResult can set isNew; it
     * lives in saved state, hence the Parcelable wrapper below.
     */
    private val newCreatedCollections = savedState.getMutableStateFlow(
        "NewCreatedCollections",
        NewCreatedCollectionsIdsContainer(),
    )

    override val state: StateFlow<SelectMushroomsCollectionStateUi>
        get() = stateHolder.state

    // the sheet's one-time effects: close it, with the collection chosen, or open the paywall
    val effects: Flow<CollectionSheetEffect>
        get() = stateHolder.events

    init {
        viewModelScope.launch {
            // Runs for the ViewModel's lifetime in viewModelScope, and collectLatest drops an
            // unfinished update when a newer list arrives.
            mushroomsCollectionsRepository.observeCollections()
                .map { collections ->
                    // The collection the items are moved from is not offered as a target
                    collections.filter { it.localId != collection?.currentCollectionLocalId }
                }
                .collectLatest { collections ->
                    stateHolder.state.update { it.copy(collections = collections.toPreviewSets()) }
                }
        }
    }

    /**
     * For adds, oldCollectionId is null. If checkPair returns true, the sheet closes with the
     * chosen target. If it returns false, the paywall opens with ADD_ITEM_TO_COLLECTION_LIMIT.
     */
    private suspend fun addItemToCollection(collectionLocalId: UUID) {
        val oldCollectionId = collection?.currentCollectionLocalId
        if (collectionsLimitsInteractor.checkPair(
                oldCollectionId = oldCollectionId,
                newCollectionId = collectionLocalId,
                itemsCount = itemsCount.value,
            )
        ) {
            stateHolder.processAction(
                CollectionSheetEffect.CloseWithResult(
                    collectionLocalId = collectionLocalId,
                    isNew = newCreatedCollections.value.localIds.contains(
                        collectionLocalId,
                    ),
                ),
            )
        } else {
            stateHolder.processAction(CollectionSheetEffect.OpenSubs(AccountSource.ADD_ITEM_TO_COLLECTION_LIMIT))
        }
    }

    fun onAction(action: CollectionsSheetEvent) {
        when (action) {
            CollectionsSheetEvent.CloseClicked -> {
                with(stateHolder) {
                    // Closes without a result, and nothing is checked or written.
                    sendEvent(this@SelectMushroomsCollectionViewModel, CollectionSheetEffect.Close)
                }
            }

            CollectionsSheetEvent.AddCollectionClicked -> {
                viewModelScope.launch {
                    // If access is allowed, the create tap is logged and the name dialog is shown.
                    // If it is denied, the paywall opens with ADD_COLLECTION_LIMIT and no dialog
                    // appears.
                    if (collectionsLimitsInteractor.checkAccess()) {
                        trackerCollectionsAnalyticEvents.trackNewCollectionCreate()
                        stateHolder.state.update { it.copy(showAddNewCollectionDialog = true) }
                    } else {
                        stateHolder.processAction(
                            CollectionSheetEffect.OpenSubs(
                                AccountSource.ADD_COLLECTION_LIMIT,
                            ),
                        )
                    }
                }
            }

            is CollectionsSheetEvent.NewCollectionNameSubmitted -> {
                // The dialog is hidden before the null check, so a null name only hides it and
                // creates nothing.
                stateHolder.state.update { it.copy(showAddNewCollectionDialog = false) }
                val newCollectionName = action.newName

                if (newCollectionName == null) return
                trackerCollectionsAnalyticEvents.trackNewCollectionCreated()

                viewModelScope.launch {
                    val collectionId =
                        mushroomsCollectionsRepository.createCollection(newCollectionName).localId
                    // A fresh HashSet copy is built so the StateFlow receives a distinct value. An
                    // in-place change would leave the old and new containers equal.
                    newCreatedCollections.update { value ->
                        NewCreatedCollectionsIdsContainer(HashSet(value.localIds).apply { add(collectionId) })
                    }
                    // The new collection becomes the target at once but still passes through
                    // checkPair. A denial there opens the paywall even though the collection was
                    // already created.
                    addItemToCollection(collectionId)
                }
            }

            is CollectionsSheetEvent.CollectionItemClicked -> {
                viewModelScope.launch {
                    addItemToCollection(action.item.localId)
                }
            }

            is CollectionsSheetEvent.ItemsCountChanged -> {
                // Only stores the count, which takes effect on the next checkPair.
                itemsCount.value = action.itemsCount
            }

            CollectionsSheetEvent.SheetShown -> {
                // Collection-view analytics are tracked only in add mode.
                if (collection == null) {
                    trackerCollectionsAnalyticEvents.trackViewCollections()
                }
            }
        }
    }

    data class NewCreatedCollectionsIdsContainer(val localIds: Set<UUID> = HashSet()) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the size first, then each UUID as a Serializable. createFromParcel reads them
         * back in the same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(localIds.size)
            localIds.forEach {
                out.writeSerializable(it)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NewCreatedCollectionsIdsContainer> =
                object : Parcelable.Creator<NewCreatedCollectionsIdsContainer> {
                    override fun createFromParcel(parcel: Parcel): NewCreatedCollectionsIdsContainer {
                        // The leading int sizes both the set and the read loop. For example, two
                        // IDs are written as 2 followed by two UUIDs, and LinkedHashSet keeps them
                        // in read order.
                        val length = parcel.readInt()
                        return NewCreatedCollectionsIdsContainer(
                            LinkedHashSet<UUID>(length).apply {
                                repeat(length) {
                                    add(parcel.readSerializable() as UUID)
                                }
                            },
                        )
                    }

                    override fun newArray(size: Int): Array<NewCreatedCollectionsIdsContainer?> =
                        arrayOfNulls(
                            size,
                        )
                }
        }
    }
}
