/*
 * Hosts the popular-group search screen. It gets a view model built from the navigation args and a
 * floating subscription banner view model, collects their state and the paged results, and renders
 * them through SearchScreen. Each action that SearchScreen reports is handled in one of three
 * ways: it dispatches an effect to the view model, it rewrites the set of selected filter ids, or
 * it edits the error in the store state directly. Effects that arrive on the store's event stream
 * are collected here and become navigation calls or a scroll back to the first item.
 */
package search.popular_group

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavController
import androidx.paging.compose.collectAsLazyPagingItems
import billing.result.SearchGroup
import navigation.subscription.DynamicSubscriptionDestination
import objectinfo.args.ObjectInfoArgs
import objectinfo.args.ObjectInfoNavType
import search.SearchPopularGroupArgs
import ui.banner.floating.FloatingSubsBannerPlateViewModel
import app.ui.effects.CollectEffects
import app.search.ui.SearchScreen
import kotlinx.coroutines.flow.update
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

object SearchPopularGroupDestination {
    @Composable
    fun Screen(
        navController: NavController,
        args: SearchPopularGroupArgs,
    ) {
        // The args are passed as Koin parameters, so the view model is created for this group and
        // for this collection target.
        val viewModel = koinViewModel<SearchPopularGroupViewModel>(parameters = { parametersOf(args) })
        val floatingViewModel = koinViewModel<FloatingSubsBannerPlateViewModel>()

        val state by viewModel.store.state.collectAsState()
        val floatingState by floatingViewModel.state.collectAsState()
        // Paged results are collected apart from the store state. The list state below is shared
        // by the list and by the NewSearchQuery effect handler.
        val pagingItems = viewModel.searchResultPagingData.collectAsLazyPagingItems()
        val scrollState = rememberLazyListState()

        SearchScreen(
            state = state,
            bannerState = floatingState,
            searchResultItems = pagingItems,
            listState = scrollState,
            onBannerAction = { action -> floatingViewModel.onAction(action) },
            onAction = { action ->
                when (action) {
                    SearchPopularGroupAction.CloseBtnClicked -> {
                        viewModel.dispatch(SearchPopularGroupEffect.CloseScreen)
                    }

                    is SearchPopularGroupAction.SearchFilterTagClicked -> {
                        when (val tag = action.tag) {
                            is SearchFilterChip.AllChip -> {
                                // An empty set stands for All. Tapping All clears the selection
                                // only when All is not already selected.
                                if (!tag.isSelected) viewModel.selectedIds.update { emptySet() }
                            }

                            is SearchFilterChip.ItemChip -> {
                                // The ids are copied into a new HashSet, so the update returns a
                                // new set and does not mutate the one held by the flow. Tapping a
                                // selected chip removes its id, and tapping an unselected chip
                                // adds it.
                                viewModel.selectedIds.update { ids ->
                                    val currentIds = HashSet(ids)
                                    if (tag.isSelected) {
                                        currentIds.remove(tag.id)
                                    } else {
                                        currentIds.add(tag.id)
                                    }
                                    // Selecting every tag of the group is the same as selecting none
                                    val allTagsCount = when (args.group) {
                                        // Only the edible group has a known tag count. For
                                        // example, if it had 3 tags and {a, b} were selected,
                                        // tapping c gives size 3, so the set is cleared back to
                                        // All. Other groups use 0, so the clear only happens when
                                        // the set is already empty.
                                        SearchGroup.EDIBLE -> EdibleFilterTag.entries.size
                                        else -> 0
                                    }
                                    if (currentIds.size == allTagsCount) {
                                        currentIds.clear()
                                    }
                                    currentIds
                                }
                            }
                        }
                    }

                    is SearchPopularGroupAction.SearchResultsItemClicked -> {
                        // Opening a result goes through the view model as an effect. It carries
                        // the collection target from the args, and its source defaults to SEARCH.
                        viewModel.dispatch(
                            SearchPopularGroupEffect.OpenObjectInfo(
                                action.item.serverObjectId,
                                args.collectionLocalIdToAdd
                            )
                        )
                    }

                    is SearchPopularGroupAction.SearchResultsErrorReceived -> {
                        // Paging errors are written straight into the store state without going
                        // through dispatch. Dismissing an error sets it back to null.
                        viewModel.store.state.update { it.copy(searchError = action.error) }
                    }

                    SearchPopularGroupAction.SearchResultsErrorDismissed -> {
                        viewModel.store.state.update { it.copy(searchError = null) }
                    }

                    SearchPopularGroupAction.SubsPlateClicked -> {
                        viewModel.dispatch(SearchPopularGroupEffect.OpenSubs())
                    }
                }
            }
        )

        // Effects are handled here because they need the NavController and the list state, which
        // both live in composition.
        CollectEffects(viewModel.store.events) { effect ->
            when (effect) {
                SearchPopularGroupEffect.CloseScreen -> {
                    navController.popBackStack()
                }

                SearchPopularGroupEffect.NewSearchQuery -> {
                    // animateScrollToItem suspends, so the effect handler runs in a coroutine. A
                    // new query brings the list back to its top.
                    scrollState.animateScrollToItem(0)
                }

                is SearchPopularGroupEffect.OpenObjectInfo -> {
                    // The object-info route is built from the effect's id, collection target and
                    // source. This screen always passes null as the second argument.
                    navController.navigate(
                        ObjectInfoNavType.TYPE.buildRoute(
                            ObjectInfoArgs(
                                effect.serverObjectId,
                                null,
                                effect.collectionLocalIdToAdd,
                                effect.source
                            )
                        )
                    )
                }

                is SearchPopularGroupEffect.OpenSubs -> {
                    navController.navigate(
                        DynamicSubscriptionDestination.DESTINATION.buildRoute(effect.source)
                    )
                }
            }
        }
    }
}
