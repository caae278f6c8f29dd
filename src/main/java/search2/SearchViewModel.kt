package search2

import analytics.TrackerSearchAnalyticEvents
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.cachedIn
import androidx.paging.map
import datasource.SearchPagingConfigs
import datasource.SearchPagingSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import app.search.mapping.SearchItemMapper
import app.mvi.MviViewModel
import mvi.createMviDelegate
import billing.result.AccountSource
import navigation.PopularGroup
import billing.result.SearchSource
import navigation.SearchTarget
import repository.SearchRepository
import search.SearchArgs

class SearchViewModel(
    private val args: SearchArgs,
    private val savedState: SavedStateHandle,
    private val searchRepository: SearchRepository,
    private val trackerSearchAnalyticEvents: TrackerSearchAnalyticEvents,
) : ViewModel(), MviViewModel<SearchStateUi, SearchAction, SearchNavigationEffect> {
    private val _state = createMviDelegate(
        SearchStateUi(
            isAddMode = args.source == SearchSource.COLLECTION,
            searchQuery = savedState["SearchQuery"] ?: ""
        )
    )

    override val state: StateFlow<SearchStateUi> get() = _state.state

    private val queryFlow = _state.state.map { it.searchQuery }

    // -1 when nothing is highlighted
    private val _highlightedIndex = MutableStateFlow(-1)

    val searchResultPagingData = queryFlow
        .debounce(600L)
        .distinctUntilChanged()
        .flatMapLatest { query ->
            val words = query.split(' ', '.', ',', '-')
                .filter { it.isNotBlank() }
                .map { it.lowercase() }
                .toSet()
            Pager(
                SearchPagingConfigs.defaultConfig,
                initialKey = null,
                pagingSourceFactory = {
                    SearchPagingSource(query, searchRepository, _highlightedIndex)
                },
            ).flow
                .map { page ->
                    page.map { item ->
                        SearchItemMapper.toSearchItem(item, words)
                    }
                }
        }
        .cachedIn(viewModelScope)

    init {
        viewModelScope.launch {
            combine(
                queryFlow,
                _highlightedIndex,
            ) { query, selection ->
                val resultState = if (!query.isBlank() && query.length >= 2) {
                    SearchResult.SearchResultLoaded(selection)
                } else {
                    SearchResult.SearchResultEmpty
                }
                if (resultState == SearchResult.SearchResultEmpty) {
                    _highlightedIndex.value = -1
                }
                _state.state.updateAndGet {
                    it.copy(
                        searchResult = resultState,
                    )
                }
            }.collect()
        }
    }

    internal fun onAction(action: SearchAction) {
        when (action) {
            SearchAction.BackClicked,
            SearchAction.CloseButtonClicked,
                -> {
                if (state.value.searchResult is SearchResult.SearchResultLoaded) {
                    _state.updateState { copy(searchQuery = "") }
                    sendEvent(SearchNavigationEffect.CloseKeyboard)
                } else {
                    trackerSearchAnalyticEvents.trackSearchClosed()
                    sendEvent(SearchNavigationEffect.CloseScreen)
                }
            }

            is SearchAction.PopularGroupClicked -> {
                trackerSearchAnalyticEvents.trackCategory(
                    when (action.group) {
                        PopularGroup.EDIBLE -> TrackerSearchAnalyticEvents.Category.EDIBLE
                        PopularGroup.POISONOUS -> TrackerSearchAnalyticEvents.Category.POISONOUS
                        PopularGroup.UNUSUAL -> TrackerSearchAnalyticEvents.Category.UNUSUAL
                        PopularGroup.HOMEGROWN -> TrackerSearchAnalyticEvents.Category.HOMEGROWN
                        PopularGroup.SEASONAL -> TrackerSearchAnalyticEvents.Category.SEASONAL
                        PopularGroup.REGIONAL -> TrackerSearchAnalyticEvents.Category.REGIONAL
                    }
                )
                sendEvent(
                    SearchNavigationEffect.OpenPopularGroup(
                        group = action.group,
                        source = args.source,
                        collectionLocalIdToAdd = args.collectionLocalId,
                    )
                )
            }

            is SearchAction.SearchQueryChanged -> {
                //Обрезаем текст и запрещаем переводы строк
                val query = action.query
                    .let {
                        if (it.length > 64) {
                            it.substring(0, 64)
                        } else it
                    }
                    .replace(System.lineSeparator(), "")
                //Устанавливаем входящее значение в строку
                _state.updateState {
                    copy(
                        searchQuery = query,
                    )
                }
                savedState["SearchQuery"] = query
            }

            SearchAction.SearchBarFocused -> trackerSearchAnalyticEvents.trackSearchBarFocused()

            is SearchAction.SearchResultsItemClicked -> {
                sendEvent(
                    SearchNavigationEffect.OpenObjectInfo(
                        serverObjectId = action.item.serverObjectId,
                        source = SearchTarget.COLLECTIONS,
                        collectionLocalIdToAdd = args.collectionLocalId,
                    )
                )
            }

            is SearchAction.SearchResultsErrorReceived -> {
                _state.updateState {
                    copy(
                        searchError = action.error
                    )
                }
            }

            SearchAction.SearchResultsErrorDismissed -> {
                _state.updateState {
                    copy(searchError = null)
                }
            }

            SearchAction.SubsPlateClicked -> {
                sendEvent(SearchNavigationEffect.OpenSubs(source = AccountSource.SEARCH))
            }

        }
    }

    fun SearchViewModel.sendEvent(event: SearchNavigationEffect) {
        _state.sendEvent(this, event)
    }
}
