/*
 * Defines the one-shot effects of the popular-group search: close, open subscriptions, open an
 * object's details, and react to a new query. Both navigation effects default their source to
 * SEARCH.
 */
package search.popular_group

import app.mvi.UiEffect
import billing.result.AccountSource
import billing.result.ObjectInfoSource
import java.util.UUID

sealed interface SearchPopularGroupEffect : UiEffect {
    data object CloseScreen : SearchPopularGroupEffect
    data class OpenSubs(
        val source: AccountSource = AccountSource.SEARCH
    ) : SearchPopularGroupEffect

    data class OpenObjectInfo(
        val serverObjectId: String,
        val collectionLocalIdToAdd: UUID?,
        val source: ObjectInfoSource = ObjectInfoSource.SEARCH
    ) : SearchPopularGroupEffect

    data object NewSearchQuery : SearchPopularGroupEffect
}
