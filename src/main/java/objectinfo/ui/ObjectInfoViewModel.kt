package objectinfo.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collection.AddItemToCollectionUseCase
import app.collection.GetItemInCollectionFlowUseCase
import app.mushroom.ObjectContent
import app.mvi.MviViewModel
import app.mvi.mviDelegate
import app.objectinfo.ui.InfoItem
import app.objectinfo.ui.objectName
import app.premium.PremiumStateRepository
import app.session.PermissionChecker
import app.state.SavedStateStore
import billing.result.AccountSource
import billing.result.CaptureResult
import kotlinx.coroutines.delay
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

    private val mvi = mviDelegate(ObjectInfoStateUi())
    private val savedStateWrapper = SavedStateStore(savedState)
    override val state: StateFlow<ObjectInfoStateUi>
        get() = mvi.state

    init {
        // The screen-opened event is tracked only once per saved state
        if (savedState.get<Boolean>("VIEW_OBJECT_INFO_SCREEN") != true) {
            savedState["VIEW_OBJECT_INFO_SCREEN"] = true
            trackerObjectInfoAnalyticEvents.trackScreenOpened(
                when (args.source) {
                    CaptureResult.COLLECTIONS -> ObjectInfoAnalyticEvents.Source.COLLECTIONS
                    CaptureResult.SIMILAR -> ObjectInfoAnalyticEvents.Source.SIMILAR
                    CaptureResult.SEARCH -> ObjectInfoAnalyticEvents.Source.SEARCH
                },
            )
        }

        viewModelScope.launch {
            val infoResult = objectInfoRepository.getObjectInfo(args.serverObjectId, false)
            infoResult.onSuccess { objectInfo ->
                val itemInCollection =
                    (args.itemInCollectionLocalId
                        ?.let(getItemInCollectionFlowUseCase::invoke)
                        ?: flowOf(null))
                        .first()
                val similarItems =
                    resolveListItems(
                        (objectInfo.content as? ObjectContent.DetailContent)
                            ?.similar
                    )
                combine(
                    premiumStateRepository.premiumFlow(),
                    savedStateWrapper.flow
                ) { premium, expandedStates ->
                    mvi.state.updateAndGet {
                        ObjectInfoStateUi(
                            contentState = ContentState.LoadedState(objectInfo),
                            photoUiData =
                                ImageSource.of(itemInCollection?.userImage ?: objectInfo.image),
                            canAddToCollection = itemInCollection == null,
                            profileItems =
                                buildList {
                                    add(InfoItem.ObjectName(objectInfo.objectName.orEmpty()))
                                    addAll(objectInfo.buildDetailItems(premium, expandedStates, similarItems))
                                }
                        )
                    }
                }.collect()
            }.onFailure { error ->
                mvi.state.update { it.copy(contentState = ContentState.ErrorState(error)) }
            }
        }
    }

    fun onAction(action: DetailEvent) {
        when (action) {
            DetailEvent.BackBtnClicked -> sendEvent(ObjectInfoAction.NavigateBack)

            is DetailEvent.ProfileImageClicked -> {
                val images = listOf(action.image)
                sendEvent(
                    ObjectInfoAction.ShowPhotos(
                        images = images,
                        initialIndex = 0
                    )
                )
            }

            is DetailEvent.PhotoInGalleryClicked -> {
                sendEvent(
                    ObjectInfoAction.ShowPhotos(
                        images = action.photos,
                        initialIndex = action.index,
                    ),
                )
            }

            is DetailEvent.ProfileExpandableItemClicked ->
                savedStateWrapper.setExpanded(action.item, action.expanded)

            is DetailEvent.SimilarObjectClicked -> sendEvent(
                ObjectInfoAction.OpenObjectInfo(
                    serverObjectId = action.info.id,
                    itemInCollectionLocalId = args.collectionLocalIdToAdd,
                    source = CaptureResult.COLLECTIONS
                )
            )

            is DetailEvent.ReadWikiBtnClicked -> sendEvent(ObjectInfoAction.OpenWiki(action.wikiUrl))

            DetailEvent.BannerPlateClicked -> sendEvent(ObjectInfoAction.OpenPremium(AccountSource.OBJECT_INFO))

            DetailEvent.AddToCollectionBtnClicked -> {
                if (state.value.contentState !is ContentState.LoadedState) return
                trackerObjectInfoAnalyticEvents.trackAddToCollectionClicked()
                viewModelScope.launch {
                    val collectionToAddId = args.collectionLocalIdToAdd
                    if (collectionToAddId == null) {
                        mvi.processAction(ObjectInfoAction.CollectionNotSelected)
                        return@launch
                    }
                    val collectionLimitsWarning = collectionsLimitsInteractor.checkPair(
                        collectionToAddId,
                        null,
                        1
                    )

                    if (collectionLimitsWarning) {
                        trackCollectionSave(collectionToAddId)
                    } else {
                        mvi.processAction(
                            ObjectInfoAction.OpenPremium(AccountSource.ADD_ITEM_TO_COLLECTION_LIMIT)
                        )
                    }
                }
            }

            is DetailEvent.CollectionForAddItemSelected -> {
                viewModelScope.launch {
                    trackCollectionSave(action.result.id)
                }
            }

            is DetailEvent.BuySubscriptionResultReceived -> {
                val purchased = action.result.purchase
                if (purchased.isPurchased() && action.result.flag) {
                    val collectionToAddId = args.collectionLocalIdToAdd
                    if (collectionToAddId != null) {
                        viewModelScope.launch {
                            trackCollectionSave(collectionToAddId)
                        }
                    } else {
                        sendEvent(ObjectInfoAction.CollectionNotSelected)
                    }
                }
            }

            DetailEvent.ErrorDialogDismissed -> {
                mvi.state.update { it.copy(contentState = ContentState.IdleState) }
                sendEvent(ObjectInfoAction.NavigateBack)
            }
        }
    }

    fun ObjectInfoViewModel.sendEvent(event: ObjectInfoAction) {
        this@ObjectInfoViewModel.mvi.sendEvent(this, event)
    }

    private suspend fun trackCollectionSave(collectionId: UUID) {
        val contentState = (state.value.contentState as? ContentState.LoadedState) ?: return
        val serverObjectId = contentState.objectInfo.serverObjectId
        addItemToCollectionUseCase(collectionId, serverObjectId, null, null)
        val collectionAnalyticType = when (collectionId) {
            UUID.fromString("C2A3C175-8F4A-41A9-B375-6AFB75D13AFF") -> ObjectInfoAnalyticEvents.CollectionKind.SAVED
            else -> ObjectInfoAnalyticEvents.CollectionKind.CUSTOM
        }
        trackerObjectInfoAnalyticEvents.trackCollectionSaved(collectionAnalyticType)
        delay(600)
        mvi.processAction(ObjectInfoAction.SaveFinished)
    }

    private suspend fun resolveListItems(list: List<String>?) =
        list
            ?.takeIf { it.isNotEmpty() }
            ?.let { objectInfoRepository.getShortInfos(it) }
            ?.getOrElse { emptyList() }
            ?: emptyList()
}
