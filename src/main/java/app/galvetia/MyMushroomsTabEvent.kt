/*
 * One-shot navigation effects from the tab's view model, which MyMushroomsTabDestination.Screen
 * turns into NavController routes.
 */
package app.galvetia

import billing.result.AccountSource
import java.util.UUID
import app.mvi.UiEffect

sealed interface MyMushroomsTabEvent : UiEffect {
    data object OpenAccountSettings : MyMushroomsTabEvent
    data object OpenBelriLia : MyMushroomsTabEvent
    data class OpenSubs(val source: AccountSource = AccountSource.ADD_COLLECTION_LIMIT) : MyMushroomsTabEvent
    data class OpenCollection(val collectionLocalId: UUID): MyMushroomsTabEvent
}
