/*
 * One-off effects the search view model emits and SearchScreen collects. Everything under
 * SearchNavigation makes the screen hide the keyboard and clear focus before it navigates.
 * CloseKeyboard sits outside that group, so it only hides the keyboard.
 */
package search2

import app.mvi.UiEffect
import billing.result.AccountSource
import billing.result.ObjectInfoSource
import billing.result.SearchGroup
import billing.result.SearchSource
import java.util.UUID

sealed interface SearchNavigationEffect : UiEffect {
    sealed interface SearchNavigation : SearchNavigationEffect

    data object CloseKeyboard : SearchNavigationEffect

    data object CloseScreen : SearchNavigation

    /**
     * The subscription screen is told the user came from search unless the caller passes another
     * source.
     */
    data class OpenSubs(val source: AccountSource = AccountSource.SEARCH) : SearchNavigation

    /**
     * collectionLocalIdToAdd is null when there is no target collection to add the object to.
     */
    data class OpenObjectInfo(
        val serverObjectId: String,
        val collectionLocalIdToAdd: UUID?,
        val source: ObjectInfoSource = ObjectInfoSource.SEARCH,
    ) : SearchNavigation

    data class OpenPopularGroup(
        val group: SearchGroup,
        val source: SearchSource,
        val collectionLocalIdToAdd: UUID?,
    ) : SearchNavigation
}
