/*
 * Shows a popular group's members as paged search items, narrowed by the set of chosen subgroup
 * ids. selectedIds drives it all: each change starts a new Pager, rebuilds the filter chips in the
 * MVI state and, after the first value, sends NewSearchQuery. The paging flow is cached in
 * viewModelScope, so collectors share loaded pages instead of reloading.
 */
package search.popular_group

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.mvi.MviDelegate
import app.mvi.MviDelegateFactory
import app.mvi.MviViewModel
import app.search.mapping.toSearchItem
import billing.result.SearchGroup
import datasource.SearchGroupPagingSource
import datasource.SearchPagingConfigs
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import repository.SearchRepository
import search.SearchPopularGroupArgs
import search2.SearchMushroomInfo

// A popular group's screen: its members, paged, narrowed to the subgroups chosen with the filter chips. The screen
// (SearchPopularGroupDestination) changes selectedIds and the error of the state, and sends the effects.
class SearchPopularGroupViewModel(
    private val args: SearchPopularGroupArgs,
    private val searchRepository: SearchRepository,
) : ViewModel(), MviViewModel<SearchPopularGroupStateUi, SearchPopularGroupAction, SearchPopularGroupEffect> {

    val store: MviDelegate<SearchPopularGroupStateUi, SearchPopularGroupAction, SearchPopularGroupEffect> =
        MviDelegateFactory.create(SearchPopularGroupStateUi(group = args.group))

    override val state: StateFlow<SearchPopularGroupStateUi> get() = store.state

    // the subgroups chosen; none: the whole group
    val selectedIds = MutableStateFlow<Set<String>>(emptySet())

    /**
     * flatMapLatest cancels the previous selection's pager as soon as selectedIds changes, so
     * pages of an old filter never reach the screen.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val searchResultPagingData: Flow<PagingData<SearchMushroomInfo>> = selectedIds
        .flatMapLatest { ids ->
            Pager(SearchPagingConfigs.defaultConfig, initialKey = null) {
                // A paging source cannot be reused after it is invalidated, so this factory builds
                // a new one each time Paging asks, with the ids of this selection.
                SearchGroupPagingSource(args.group, ids.toList(), searchRepository)
            }.flow.map { page -> page.map { item -> item.toSearchItem(emptySet()) } }
        }
        .cachedIn(viewModelScope)

    init {
        viewModelScope.launch {
            // Runs for the initial empty set too, so the chips are in the state from the start;
            // for EDIBLE that is All selected and both tags off.
            selectedIds.collect { ids -> store.state.update { it.copy(tagFilters = filterChips(args.group, ids)) } }
        }
        viewModelScope.launch {
            // drop(1) skips the initial empty set, so NewSearchQuery goes out only when the
            // selection really changes, such as a tap on one tag.
            selectedIds.drop(1).collect { dispatch(SearchPopularGroupEffect.NewSearchQuery) }
        }
    }

    fun dispatch(effect: SearchPopularGroupEffect) {
        store.sendEvent(this, effect)
    }

    private fun filterChips(group: SearchGroup, selected: Set<String>): List<SearchFilterChip> {
        val tags = when (group) {
            SearchGroup.EDIBLE -> EdibleFilterTag.entries.map { SearchFilterChip.ItemChip(it.id, it.titleRes, it.id in selected) }
            else -> return emptyList()
        }
        // All comes first and is selected exactly when no subgroup is; {"edibleWhenYoung"} gives
        // All off, the young tag on, the cooked tag off. Any group but EDIBLE returned above with
        // no chips, not even All.
        return listOf(SearchFilterChip.AllChip(isSelected = selected.isEmpty())) + tags
    }
}
