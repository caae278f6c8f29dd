/*
 * Loads one object's info by server id, builds the screen state from it, and turns user actions
 * into state changes or navigation events. On creation it may record a screen-opened event, then
 * starts loadObjectInfo. That method fetches the object and short info for its similar ids, then
 * rebuilds the whole state each time the premium flow or the saved expand state emits. State lives
 * in the uiState delegate, and events go out through dispatch. A retry cancels the running load
 * job before starting a new one.
 */
package objectinfo.inresult

import app.collection.select.ObjectInfoInResultArgs
import app.repository.PremiumStateRepository
import app.di5.ClosableScope
import app.mushroom.MushroomInfo
import app.mvi.MviDelegateFactory
import app.mvi.MviViewModel
import app.objectinfo.ui.InfoItem
import app.state.SavedStateStore
import billing.result.AccountSource
import objectinfo.analytics.ObjectInfoAnalyticEvents
import app.objectinfo.ui.objectName
import app.mushroom.ObjectContent
import objectinfo.repository.ObjectInfoRepository
import objectinfo.ui.ObjectLoadState
import ui.mapper.buildDetailItems
import ui.model.ImageSource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ObjectInfoInResultViewModel(
    val args: ObjectInfoInResultArgs,
    savedState: SavedStateHandle,
    private val closableScope: ClosableScope,
    private val objectInfoRepository: ObjectInfoRepository,
    private val premiumStateRepository: PremiumStateRepository,
    private val trackerObjectInfoAnalyticEvents: ObjectInfoAnalyticEvents,
) : ViewModel(), MviViewModel<ObjectInfoInResultStateUi, ObjectInfoInResultActionUi, ObjectInfoNavigationEvent> {
    val uiState = MviDelegateFactory.create<ObjectInfoInResultStateUi, ObjectInfoInResultActionUi, ObjectInfoNavigationEvent>(ObjectInfoInResultStateUi())

    private val savedStateStore = SavedStateStore(savedState)

    /**
     * Holds the current load coroutine so that a retry can cancel it first.
     */
    private var profileJob: Job? = null

    init {
        // Only the page at position 0 records the screen-opened event.
        if (args.position == 0) {
            // The screen view is tracked only once per saved state.
            val isFirst = savedState.get<Boolean>("VIEW_INFO_IN_RESULT_SCREEN") != true
            if (isFirst) {
                savedState["VIEW_INFO_IN_RESULT_SCREEN"] = true
                trackerObjectInfoAnalyticEvents.trackScreenOpened(
                    source = if (args.fromHistory) {
                        ObjectInfoAnalyticEvents.Source.SNAP_HISTORY
                    } else {
                        ObjectInfoAnalyticEvents.Source.CAROUSEL
                    }
                )
            }
        }
        loadObjectInfo()
    }

    private fun loadObjectInfo() {
        // Without this cancel, a retry would leave two collectors writing the same state.
        profileJob?.cancel()
        profileJob = viewModelScope.launch {
            val result = objectInfoRepository.getObjectInfo(args.serverObjectId, alwaysReload = false)
            val objectInfo = result.getOrNull()
            if (objectInfo != null) {
                // Similar ids are read only when the content is DetailContent; otherwise null is
                // passed and the list comes back empty.
                val profileItemList = loadProfileItems((objectInfo.content as? ObjectContent.DetailContent)?.similar)
                // collect suspends this coroutine for as long as the combined flows keep emitting,
                // and each emission replaces the whole state instead of copying it.
                combine(premiumStateRepository.premiumFlow(), savedStateStore.flow) { isLoading, profileState ->
                    uiState.state.update {
                        ObjectInfoInResultStateUi(
                            contentState = if (objectInfo.content != null) {
                                ObjectLoadState.ContentState(objectInfo)
                            } else {
                                // A fetched object with null content still shows images and rows,
                                // but its content area is an error.
                                ObjectLoadState.ErrorState(IllegalStateException("No object info content for ${objectInfo.name}"))
                            },
                            profileImage = ImageSource.of(objectInfo.image),
                            userImage = ImageSource.of(args.userImage),
                            profileItems = buildList {
                                add(
                                    InfoItem.ObjectInResultName(
                                        name = objectInfo.objectName ?: "",
                                        probability = args.probability
                                    )
                                )
                                addAll(buildDetailItems(objectInfo, isLoading, profileState, profileItemList))
                            }
                        )
                    }
                }.collect()
            }
            // For a failed result objectInfo is null, so control reaches here directly, and only
            // contentState changes, keeping any earlier images and rows.
            result.exceptionOrNull()
                ?.also {
                    uiState.state.update { state ->
                        state.copy(contentState = ObjectLoadState.ErrorState(it))
                    }
                }
        }
    }

    private suspend fun loadProfileItems(items: List<String>?): List<MushroomInfo.Short> {
        // Null or empty ids skip the repository call entirely.
        if (items.isNullOrEmpty()) return emptyList()
        // A failed lookup yields an empty list, so the similar section is dropped rather than
        // failing the screen.
        return objectInfoRepository.getShortObjectInfo(items).getOrDefault(emptyList())
    }

    override val state: StateFlow<ObjectInfoInResultStateUi> = uiState.state

    fun onAction(action: ObjectInfoInResultActionUi) {
        // Expand toggles only write to savedStateStore; its flow feeds the combine above, which
        // rebuilds the rows.
        when (action) {
            is ObjectInfoInResultActionUi.SimilarObjectClicked -> dispatch(
                ObjectInfoNavigationEvent.OpenSimilarObject(
                    serverObjectId = action.info.serverObjectId,
                    collectionLocalIdToAdd = args.collectionLocalIdToAdd,
                )
            )
            is ObjectInfoInResultActionUi.ProfileExpandableItemClicked -> savedStateStore.setExpanded(action.item, action.expanded)
            is ObjectInfoInResultActionUi.ReadWikiBtnClicked -> dispatch(ObjectInfoNavigationEvent.OpenUrl(action.url))
            ObjectInfoInResultActionUi.BannerPlateClicked -> dispatch(ObjectInfoNavigationEvent.OpenSubs(AccountSource.CAROUSEL))
            ObjectInfoInResultActionUi.TryLoadObjectInfoAgain -> {
                // The state is reset to loading before the reload, so the error view is replaced
                // while the new fetch runs.
                uiState.state.update { it.copy(contentState = ObjectLoadState.LoadingState) }
                loadObjectInfo()
            }
            is ObjectInfoInResultActionUi.ProfileImageClicked ->
                dispatch(ObjectInfoNavigationEvent.OpenGallery(images = listOf(action.image), position = 0))
            is ObjectInfoInResultActionUi.PhotoInGalleryClicked ->
                dispatch(ObjectInfoNavigationEvent.OpenGallery(images = action.photos, position = action.position))
        }
    }

    /**
     * Closes the injected scope when the ViewModel is cleared.
     */
    override fun onCleared() {
        closableScope.close()
    }

    /**
     * Sends every navigation event through the uiState delegate, with this ViewModel as the
     * sender.
     */
    fun ObjectInfoInResultViewModel.dispatch(event: ObjectInfoNavigationEvent) {
        uiState.sendEvent(this, event)
    }

}
