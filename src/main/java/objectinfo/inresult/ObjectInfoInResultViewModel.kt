package objectinfo.inresult

import app.collection.select.ObjectInfoInResultArgs
import app.data.repository.PremiumStateRepository
import app.di5.ClosableScope
import app.mushroom.MushroomInfo
import app.mvi.MviDelegateFactory
import app.mvi.MviViewModel
import app.objectinfo.ui.InfoItem
import objectinfo.repository.ObjectInfoRepository
import objectinfo.ui.ObjectLoadState
import ui.mapper.buildDetailItems
import ui.model.ImageSource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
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
) : ViewModel(), MviViewModel<ObjectInfoInResultStateUi, ObjectInfoInResultAction, ObjectInfoNavigationEvent> {
    private val uiState = MviDelegateFactory.create(ObjectInfoInResultStateUi())

    private val savedStateStore = SavedStateStore(savedState)

    private var profileJob: Job? = null

    init {
        if (args.position == 0) {
            // The screen view is tracked only once per saved state.
            val isFirst = savedState.get<Boolean>("VIEW_INFO_IN_RESULT_SCREEN") != true
            if (isFirst) {
                savedState["VIEW_INFO_IN_RESULT_SCREEN"] = true
                trackerObjectInfoAnalyticEvents.trackOpen(
                    source = if (args.fromHistory) {
                        ObjectInfoAnalyticEvents.Source.SNAP_HISTORY
                    } else {
                        ObjectInfoAnalyticEvents.Source.CAROUSEL
                    }
                )
            }
        }
        profileJob?.cancel()
        profileJob = viewModelScope.launch {
            val result = objectInfoRepository.loadObjectInfo(args.serverObjectId, forceRefresh = false)
            val objectInfo = result.getOrNull()
            if (objectInfo != null) {
                val profileItemList = loadProfileItems(objectInfo.detailContent()?.items)
                combine(premiumStateRepository.premiumFlow(), savedStateStore.profileFlow) { isLoading, profileState ->
                    uiState.state.update {
                        ObjectInfoInResultStateUi(
                            contentState = if (objectInfo.content != null) {
                                ObjectLoadState.ContentState(objectInfo)
                            } else {
                                ObjectLoadState.ErrorState(IllegalStateException("No object info content for ${objectInfo.name}"))
                            },
                            profileImage = ImageSource.of(objectInfo.image),
                            userImage = ImageSource.of(args.userImage),
                            profileItems = buildList {
                                add(
                                    InfoItem.ObjectInResultName(
                                        name = objectInfo.objectName() ?: "",
                                        probability = args.probability
                                    )
                                )
                                addAll(buildDetailItems(objectInfo, isLoading, profileState, profileItemList))
                            }
                        )
                    }
                }.collect()
            }
            result.exceptionOrNull()
                ?.also {
                    uiState.state.update { state ->
                        state.copy(contentState = ObjectLoadState.ErrorState(it))
                    }
                }
        }
    }

    private suspend fun loadProfileItems(items: List<MushroomInfo.Short>?): List<MushroomInfo.Short> {
        if (items.isNullOrEmpty()) return emptyList()
        return objectInfoRepository.loadProfileItems(items).getOrDefault(emptyList())
    }

    override fun getState(): StateFlow<ObjectInfoInResultStateUi> = uiState.state

    override fun onCleared() {
        closableScope.close()
    }

    fun ObjectInfoInResultViewModel.dispatch(event: ObjectInfoNavigationEvent) {
        uiState.sendEvent(this, event)
    }

}
