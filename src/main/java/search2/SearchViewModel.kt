/*
 * Runs the search screen: screen state lives in an MVI delegate, and user actions become state
 * changes, analytics calls and navigation effects. The query from state feeds two consumers. One
 * is a debounced pager that rebuilds for each distinct query. The other combines the query with
 * the highlighted index to choose a loaded or empty result. That index flow is shared by the
 * combine and every paging source built here.
 */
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
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import app.search.mapping.toSearchItem
import app.mvi.MviViewModel
import app.mvi.MviDelegate
import app.mvi.MviDelegateFactory
import billing.result.AccountSource
import billing.result.SearchGroup
import billing.result.SearchSource
import billing.result.ObjectInfoSource
import repository.SearchRepository
import search.SearchArgs

class SearchViewModel(
    private val args: SearchArgs,
    private val savedState: SavedStateHandle,
    private val searchRepository: SearchRepository,
    private val trackerSearchAnalyticEvents: TrackerSearchAnalyticEvents,
) : ViewModel(), MviViewModel<SearchStateUi, SearchAction, SearchNavigationEffect> {
    /**
     * Built once: add mode is on only when the screen opens from a collection, and the query is
     * read back from the saved handle under the key written on each query change, or is empty if
     * none was saved.
     */
    private val _state: MviDelegate<SearchStateUi, SearchAction, SearchNavigationEffect> = MviDelegateFactory.create(
        SearchStateUi(
            isAddMode = args.source == SearchSource.COLLECTION,
            searchQuery = savedState["SearchQuery"] ?: ""
        )
    )

    override val state: StateFlow<SearchStateUi> get() = _state.state

    val effects get() = _state.events

    /**
     * Emits the query on every state emission, even ones that only change the result or error;
     * only the pager side drops repeats.
     */
    private val queryFlow = _state.state.map { it.searchQuery }

    // -1 when nothing is highlighted
    private val _highlightedIndex = MutableStateFlow(-1)

    /**
     * Waits for 600 ms without a change and skips a query equal to the previous one. flatMapLatest
     * cancels the old pager when a new query arrives, and cachedIn lets later collectors reuse
     * loaded pages.
     */
    val searchResultPagingData = queryFlow
        .debounce(600L)
        .distinctUntilChanged()
        .flatMapLatest { query ->
            val words = query.split(' ', '.', ',', '-')
                .filter { it.isNotBlank() }
                .map { it.lowercase() }
                .toSet()
            // Before paging, the query is split on spaces, periods, commas and hyphens into a
            // lowercase set, so "Red-Cap red" gives {red, cap}. Every item on every page is mapped
            // with that set.
            Pager(
                SearchPagingConfigs.defaultConfig,
                initialKey = null,
                pagingSourceFactory = {
                    SearchPagingSource(query, searchRepository, _highlightedIndex)
                },
            ).flow
                .map { page ->
                    page.map { item ->
                        item.toSearchItem(words)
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
                // Resets the index when the result is empty; if it was not already -1, this runs
                // the combine once more, and that pass again gives Empty.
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
                // While results show, back or close first clears the query and hides the keyboard.
                // Once the combine sees the empty query, the result turns Empty, so the next press
                // tracks the close and leaves.
                if (state.value.searchResult is SearchResult.SearchResultLoaded) {
                    _state.state.update { it.copy(searchQuery = "") }
                    sendEvent(SearchNavigationEffect.CloseKeyboard)
                } else {
                    trackerSearchAnalyticEvents.trackSearchClosed()
                    sendEvent(SearchNavigationEffect.CloseScreen)
                }
            }

            is SearchAction.PopularGroupClicked -> {
                // Each group maps to one analytics category, and the when has no else branch, so a
                // new group needs its own category here.
                trackerSearchAnalyticEvents.trackCategory(
                    when (action.group) {
                        SearchGroup.EDIBLE -> TrackerSearchAnalyticEvents.Category.EDIBLE
                        SearchGroup.POISONOUS -> TrackerSearchAnalyticEvents.Category.POISONOUS
                        SearchGroup.UNUSUAL -> TrackerSearchAnalyticEvents.Category.UNUSUAL
                        SearchGroup.HOMEGROWN -> TrackerSearchAnalyticEvents.Category.HOMEGROWN
                        SearchGroup.SEASONAL -> TrackerSearchAnalyticEvents.Category.SEASONAL
                        SearchGroup.REGIONAL -> TrackerSearchAnalyticEvents.Category.REGIONAL
                    }
                )
                sendEvent(
                    SearchNavigationEffect.OpenPopularGroup(
                        group = action.group,
                        source = args.source,
                        collectionLocalIdToAdd = args.collectionLocalIdToAdd,
                    )
                )
            }

            is SearchAction.SearchQueryChanged -> {
                //Обрезаем текст и запрещаем переводы строк
                val query = action.newQuery
                    .let {
                        // The 64-character cap comes before line separators are removed, so the
                        // stored query can be shorter than 64. For example, 70 characters keep the
                        // first 64. Only the exact System.lineSeparator() sequence is stripped.
                        if (it.length > 64) {
                            it.substring(0, 64)
                        } else it
                    }
                    .replace(System.lineSeparator(), "")
                //Устанавливаем входящее значение в строку
                _state.state.update {
                    it.copy(
                        searchQuery = query,
                    )
                }
                // The saved value is what the initial state reads back when the view model is
                // recreated.
                savedState["SearchQuery"] = query
            }

            SearchAction.SearchBarFocused -> trackerSearchAnalyticEvents.trackSearchBarFocused()

            is SearchAction.SearchResultsItemClicked -> {
                sendEvent(
                    SearchNavigationEffect.OpenObjectInfo(
                        serverObjectId = action.item.serverObjectId,
                        source = ObjectInfoSource.SEARCH,
                        collectionLocalIdToAdd = args.collectionLocalIdToAdd,
                    )
                )
            }

            is SearchAction.SearchResultsErrorReceived -> {
                // Stays set until SearchResultsErrorDismissed clears it, because other updates
                // copy it unchanged.
                _state.state.update {
                    it.copy(
                        searchError = action.error
                    )
                }
            }

            SearchAction.SearchResultsErrorDismissed -> {
                _state.state.update {
                    it.copy(searchError = null)
                }
            }

            SearchAction.SubsPlateClicked -> {
                sendEvent(SearchNavigationEffect.OpenSubs(source = AccountSource.SEARCH))
            }

        }
    }

    /**
     * Hands the effect to the delegate together with this view model.
     */
    fun SearchViewModel.sendEvent(event: SearchNavigationEffect) {
        _state.sendEvent(this, event)
    }
}
