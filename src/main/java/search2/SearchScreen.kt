/*
 * Hosts the search screen. It pulls SearchViewModel, built from the navigation args, and the
 * floating subscription banner view model from Koin. It feeds their state and the paged results
 * into SearchScreenContent. User actions flow back through each view model's onAction. Effects
 * from the search view model are turned into NavController calls or keyboard dismissal, and system
 * back is routed to the view model as BackClicked.
 */
package search2

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.navigation.NavController
import androidx.paging.compose.collectAsLazyPagingItems
import objectinfo.args.ObjectInfoArgs
import objectinfo.args.ObjectInfoNavType
import navigation.subscription.DynamicSubscriptionDestination
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import search.SearchArgs
import search.SearchPopularGroupArgs
import search.SearchPopularGroupDestination
import ui.banner.floating.FloatingSubsBannerPlateViewModel
import app.ui.effects.CollectEffects
import app.recognition.ui.SearchScreenContent

object SearchScreen {

    @Composable
    fun Screen(navController: NavController, args: SearchArgs) {
        // The screen's SearchArgs reach the view model as a Koin parameter.
        val searchViewModel: SearchViewModel = koinViewModel(parameters = { parametersOf(args) })
        val subsPlateViewModel: FloatingSubsBannerPlateViewModel = koinViewModel()
        val uiState by searchViewModel.state.collectAsState()
        val subsPlateUiState by subsPlateViewModel.state.collectAsState()
        // Paged results are collected as lazy paging items so the list loads pages on demand.
        val searchResultsPager = searchViewModel.searchResultPagingData.collectAsLazyPagingItems()
        val keyboardController = LocalSoftwareKeyboardController.current
        val focusManager = LocalFocusManager.current

        SearchScreenContent(
            state = uiState,
            bannerState = subsPlateUiState,
            searchResultItems = searchResultsPager,
            onAction = searchViewModel::onAction,
            onBannerAction = subsPlateViewModel::onAction,
        )

        // Handles each effect once as it arrives, unlike state, which is re-read on every
        // recomposition.
        CollectEffects(searchViewModel.effects) { effect ->
            if (effect is SearchNavigationEffect.SearchNavigation) {
                keyboardController?.hide()
                focusManager.clearFocus(false)
            }

            when (effect) {
                is SearchNavigationEffect.CloseScreen ->
                    navController.popBackStack()

                is SearchNavigationEffect.OpenObjectInfo -> {
                    // Opening from search passes no item-in-collection id; only the collection to
                    // add to travels with the route.
                    navController.navigate(
                        ObjectInfoNavType.TYPE.buildRoute(
                            ObjectInfoArgs(
                                serverObjectId = effect.serverObjectId,
                                itemInCollectionLocalId = null,
                                collectionLocalIdToAdd = effect.collectionLocalIdToAdd,
                                source = effect.source,
                            ),
                        ),
                    )
                }

                is SearchNavigationEffect.OpenPopularGroup -> {
                    navController.navigate(
                        SearchPopularGroupDestination.buildRoute(
                            SearchPopularGroupArgs(
                                collectionLocalIdToAdd = effect.collectionLocalIdToAdd,
                                group = effect.group,
                                source = effect.source,
                            ),
                        ),
                    )
                }

                is SearchNavigationEffect.OpenSubs -> {
                    // Opens the subscription destination with the source from the effect, SEARCH
                    // by default.
                    navController.navigate(
                        DynamicSubscriptionDestination.DESTINATION.buildRoute(effect.source),
                    )
                }

                // Dismisses the keyboard without navigating.
                SearchNavigationEffect.CloseKeyboard -> {
                    keyboardController?.hide()
                    focusManager.clearFocus(false)
                }
            }
        }

        // Back is intercepted and sent to the view model, which decides between leaving and other
        // handling through the effects above.
        BackHandler {
            searchViewModel.onAction(SearchAction.BackClicked)
        }
    }
}
