/*
 * Drives an object detail screen as an MVI view model: on creation it loads the object by server
 * id once, then rebuilds the whole screen state whenever the premium flag or the saved
 * expanded-item states change. User input arrives through onAction, which either emits one-off
 * actions such as navigation, gallery, links or subscription screens, or updates the saved
 * expanded states that feed back into the rebuild. Adding to a collection needs the loaded content
 * state: it goes straight to saving when the args carry a target collection and the limit check
 * passes, and otherwise opens collection selection or the subscription screen.
 */
package objectinfo.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collection.AddItemToCollectionUseCase
import app.collection.GetItemInCollectionFlowUseCase
import app.mushroom.ObjectContent
import app.mvi.MviViewModel
import app.mvi.MviDelegateFactory
import app.objectinfo.ui.InfoItem
import app.objectinfo.ui.objectName
import app.repository.PremiumStateRepository
import app.session.PermissionChecker
import app.state.SavedStateStore
import billing.result.AccountSource
import billing.result.ObjectInfoSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import objectinfo.analytics.ObjectInfoAnalyticEvents
import objectinfo.args.ObjectInfoArgs
import objectinfo.repository.ObjectInfoRepository
import ui.mapper.buildDetailItems
import ui.model.ImageSource
import java.util.UUID

internal class ObjectInfoViewModel(
    private val args: ObjectInfoArgs,
    savedState: SavedStateHandle,
    private val objectInfoRepository: ObjectInfoRepository,
    private val premiumStateRepository: PremiumStateRepository,
    private val collectionsLimitsInteractor: PermissionChecker,
    private val getItemInCollectionFlowUseCase: GetItemInCollectionFlowUseCase,
    private val addItemToCollectionUseCase: AddItemToCollectionUseCase,
    private val trackerObjectInfoAnalyticEvents: ObjectInfoAnalyticEvents
) : ViewModel(), MviViewModel<ObjectInfoStateUi, DetailEvent, ObjectInfoAction> {

    /**
     * Holds the screen state, starting from a default ObjectInfoStateUi, and the stream of one-off
     * actions exposed below.
     */
    private val mvi = MviDelegateFactory.create<ObjectInfoStateUi, DetailEvent, ObjectInfoAction>(ObjectInfoStateUi())
    /**
     * Wraps the same SavedStateHandle; its flow supplies the expanded states used when building
     * detail items, and setExpanded writes to it.
     */
    private val savedStateWrapper = SavedStateStore(savedState)
    override val state: StateFlow<ObjectInfoStateUi>
        get() = mvi.state
    val events: Flow<ObjectInfoAction>
        get() = mvi.events

    init {
        // The screen-opened event is tracked only once per saved state
        if (savedState.get<Boolean>("VIEW_OBJECT_INFO_SCREEN") != true) {
            // Setting the flag before tracking means a view model recreated from this saved state
            // skips the event.
            savedState["VIEW_OBJECT_INFO_SCREEN"] = true
            trackerObjectInfoAnalyticEvents.trackScreenOpened(
                when (args.source) {
                    ObjectInfoSource.COLLECTIONS -> ObjectInfoAnalyticEvents.Source.COLLECTIONS
                    ObjectInfoSource.SIMILAR -> ObjectInfoAnalyticEvents.Source.SIMILAR
                    ObjectInfoSource.SEARCH -> ObjectInfoAnalyticEvents.Source.SEARCH
                },
            )
        }

        viewModelScope.launch {
            // On failure the state keeps its previous fields and only contentState becomes
            // ErrorState.
            val infoResult = objectInfoRepository.getObjectInfo(args.serverObjectId, false)
            infoResult.onSuccess { objectInfo ->
                val itemInCollection =
                    (args.itemInCollectionLocalId
                        ?.let(getItemInCollectionFlowUseCase::invoke)
                        ?: flowOf(null))
                        .first()
                // Similar ids are resolved once here, so the premium or expansion rebuilds below
                // do not query the repository again.
                val similarItems =
                    resolveListItems(
                        (objectInfo.content as? ObjectContent.DetailContent)
                            ?.similar
                    )
                // Each emission from either flow replaces the entire state instead of copying it,
                // so canAddToCollection and profileImage are recomputed from the values captured
                // above. collect() keeps this coroutine subscribed for as long as the flows emit.
                combine(
                    premiumStateRepository.premiumFlow(),
                    savedStateWrapper.flow
                ) { premium, expandedStates ->
                    mvi.state.updateAndGet {
                        // canAddToCollection is true only when no collection item was found.
                        // first() reads that item a single time, so later changes to it do not
                        // reach this state.
                        ObjectInfoStateUi(
                            contentState = ObjectLoadState.ContentState(objectInfo),
                            profileImage =
                                ImageSource.of(itemInCollection?.userImage ?: objectInfo.image),
                            canAddToCollection = itemInCollection == null,
                            profileItems =
                                buildList {
                                    // The name item always comes first, ahead of the mapped detail
                                    // items. A missing name becomes an empty string.
                                    add(InfoItem.ObjectName(objectInfo.objectName.orEmpty()))
                                    addAll(buildDetailItems(objectInfo, premium, expandedStates, similarItems))
                                }
                        )
                    }
                }.collect()
            }.onFailure { error ->
                mvi.state.update { it.copy(contentState = ObjectLoadState.ErrorState(error)) }
            }
        }
    }

    fun onAction(action: DetailEvent) {
        when (action) {
            DetailEvent.BackBtnClicked -> sendEvent(ObjectInfoAction.CloseScreen)

            is DetailEvent.ProfileImageClicked -> {
                val images = listOf(action.image)
                sendEvent(
                    ObjectInfoAction.OpenGallery(
                        images = images,
                        position = 0
                    )
                )
            }

            is DetailEvent.PhotoInGalleryClicked -> {
                sendEvent(
                    ObjectInfoAction.OpenGallery(
                        images = action.photos,
                        position = action.position,
                    ),
                )
            }

            is DetailEvent.ProfileExpandableItemClicked ->
                savedStateWrapper.setExpanded(action.item, action.expanded)

            is DetailEvent.SimilarObjectClicked -> sendEvent(
                ObjectInfoAction.OpenSimilarObject(
                    serverObjectId = action.info.serverObjectId,
                    collectionLocalIdToAdd = args.collectionLocalIdToAdd,
                    source = ObjectInfoSource.COLLECTIONS
                )
            )

            is DetailEvent.ReadWikiBtnClicked -> sendEvent(ObjectInfoAction.OpenUrl(action.url))

            DetailEvent.BannerPlateClicked -> sendEvent(ObjectInfoAction.OpenSubs(AccountSource.OBJECT_INFO))

            DetailEvent.AddToCollectionBtnClicked -> {
                // Ignores the tap while loading or after an error, because saving needs the loaded
                // serverObjectId.
                if (state.value.contentState !is ObjectLoadState.ContentState) return
                trackerObjectInfoAnalyticEvents.trackAddToCollectionClicked()
                viewModelScope.launch {
                    val collectionToAddId = args.collectionLocalIdToAdd
                    if (collectionToAddId == null) {
                        mvi.processAction(ObjectInfoAction.OpenCollectionSelectForAddItem)
                        return@launch
                    }
                    // A true result leads to saving, and a false result opens the subscription
                    // screen with the limit source, which the purchase handler below checks for.
                    val collectionLimitsWarning = collectionsLimitsInteractor.checkPair(
                        collectionToAddId,
                        null,
                        1
                    )

                    if (collectionLimitsWarning) {
                        trackCollectionSave(collectionToAddId)
                    } else {
                        mvi.processAction(
                            ObjectInfoAction.OpenSubs(AccountSource.ADD_ITEM_TO_COLLECTION_LIMIT)
                        )
                    }
                }
            }

            is DetailEvent.CollectionForAddItemSelected -> {
                viewModelScope.launch {
                    trackCollectionSave(action.result.collectionLocalId)
                }
            }

            is DetailEvent.BuySubscriptionResultReceived -> {
                // Only a purchase started from the limit path resumes the add. For example, a
                // purchase opened from the banner with source OBJECT_INFO does nothing here.
                if (action.result.isSubscriptionPurchased && action.result.source == AccountSource.ADD_ITEM_TO_COLLECTION_LIMIT) {
                    val collectionToAddId = args.collectionLocalIdToAdd
                    if (collectionToAddId != null) {
                        viewModelScope.launch {
                            trackCollectionSave(collectionToAddId)
                        }
                    } else {
                        sendEvent(ObjectInfoAction.OpenCollectionSelectForAddItem)
                    }
                }
            }

            DetailEvent.ErrorDialogDismissed -> {
                // Resetting to IdleState before closing clears the error from the state.
                mvi.state.update { it.copy(contentState = ObjectLoadState.IdleState) }
                sendEvent(ObjectInfoAction.CloseScreen)
            }
        }
    }

    /**
     * Extension with the view model itself as receiver; it forwards that receiver together with
     * the action to the delegate's sendEvent.
     */
    fun ObjectInfoViewModel.sendEvent(event: ObjectInfoAction) {
        this@ObjectInfoViewModel.mvi.sendEvent(this, event)
    }

    /**
     * The save is skipped without any error when content has not loaded. Otherwise it adds the
     * item, reports the collection kind to analytics, waits 600 ms and then emits the snackbar
     * action, so the snackbar comes after the add call returns.
     */
    private suspend fun trackCollectionSave(collectionId: UUID) {
        val contentState = (state.value.contentState as? ObjectLoadState.ContentState) ?: return
        val serverObjectId = contentState.objectInfo.serverObjectId
        addItemToCollectionUseCase(collectionId, serverObjectId, null, null)
        // One fixed UUID is reported as SAVED, and every other collection id is reported as
        // CUSTOM.
        val collectionAnalyticType = when (collectionId) {
            UUID.fromString("C2A3C175-8F4A-41A9-B375-6AFB75D13AFF") -> ObjectInfoAnalyticEvents.CollectionKind.SAVED
            else -> ObjectInfoAnalyticEvents.CollectionKind.CUSTOM
        }
        trackerObjectInfoAnalyticEvents.trackCollectionSaved(collectionAnalyticType)
        delay(600)
        mvi.processAction(ObjectInfoAction.ShowItemAddedToCollectionSnackbar)
    }

    /**
     * A null or empty list returns an empty list without calling the repository, and a failed
     * lookup also gives an empty list. For example, ["a","b"] returns whatever getShortObjectInfo
     * succeeds with for those two ids.
     */
    private suspend fun resolveListItems(list: List<String>?) =
        list
            ?.takeIf { it.isNotEmpty() }
            ?.let { objectInfoRepository.getShortObjectInfo(it) }
            ?.getOrElse { emptyList() }
            ?: emptyList()
}
