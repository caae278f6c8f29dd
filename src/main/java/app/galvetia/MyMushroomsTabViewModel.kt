/*
 * Keeps the tab's state in an MVI delegate and keeps its collection list in step with the
 * repository's flow. It turns each user action into analytics calls, state updates or navigation
 * events. Adding a collection first checks access. When access is granted it opens the dialog, and
 * when it is denied it emits OpenSubs instead. Dismissing the dialog with a name creates the
 * collection, waits 400 ms, then emits OpenCollection with the new localId.
 */
package app.galvetia

import app.analytics.collection.CollectionAnalytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.result.AccountSource
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.session.PermissionChecker
import mappers.toPreviewSets
import app.mvi.MviDelegateFactory
import app.mvi.MviViewModel
import previews.PreviewSet
import collections2.CollectionRepository

class MyMushroomsTabViewModel(
    private val mushroomCollectionsRepository: CollectionRepository,
    private val collectionsLimitsInteractor: PermissionChecker,
    private val trackerCollectionsAnalyticEvents: CollectionAnalytics,
) : ViewModel(), MviViewModel<MyMushroomsTabStateUi, MyMushroomsTabActionUi, MyMushroomsTabEvent> {

    /**
     * The first state shows a single Saved preview with count 0 until the repository's first
     * emission replaces the whole list.
     */
    val mvi = MviDelegateFactory.create<MyMushroomsTabStateUi, MyMushroomsTabActionUi, MyMushroomsTabEvent>(
        MyMushroomsTabStateUi(
            collections = listOf(PreviewSet.Saved(count = 0))
        )
    )

    init {
        viewModelScope.launch {
            // The collection runs for the life of viewModelScope. Each emission replaces
            // collections entirely, and copy keeps showAddCollectionDialog as it was.
            mushroomCollectionsRepository.observeCollections().collect { collections ->
                mvi.state.update {
                    it.copy(
                        collections = collections.toPreviewSets(),
                    )
                }
            }
        }
    }

    override val state: StateFlow<MyMushroomsTabStateUi>
        get() = mvi.state

    fun onAction(action: MyMushroomsTabActionUi) {
        when (action) {
            is MyMushroomsTabActionUi.CollectionItemClicked -> {
                // Saved maps to SAVED and User maps to CUSTOM_COLLECTION. The open is tracked
                // before navigation is requested.
                val type = when (action.item) {
                    is PreviewSet.Saved -> CollectionAnalytics.CollectionOpenType.SAVED
                    is PreviewSet.User -> CollectionAnalytics.CollectionOpenType.CUSTOM_COLLECTION
                }
                trackerCollectionsAnalyticEvents.trackOpenCollection(type)
                handleEvent(MyMushroomsTabEvent.OpenCollection(action.item.localId))
            }

            MyMushroomsTabActionUi.BelriLiaBtnClicked -> {
                handleEvent(MyMushroomsTabEvent.OpenBelriLia)
            }

            MyMushroomsTabActionUi.AccountSettingsBtnClicked -> {
                handleEvent(MyMushroomsTabEvent.OpenAccountSettings)
            }

            MyMushroomsTabActionUi.AddCollectionBtnClicked -> {
                // The access check runs in a coroutine, so the result arrives after onAction has
                // returned.
                viewModelScope.launch {
                    val hasAccess = collectionsLimitsInteractor.checkAccess()
                    if (hasAccess) {
                        trackerCollectionsAnalyticEvents.trackNewCollectionCreate()
                        mvi.state.update {
                            it.copy(showAddCollectionDialog = true)
                        }
                    } else {
                        // The limit case sends the user to subscriptions, tagged with
                        // ADD_COLLECTION_LIMIT.
                        mvi.processAction(MyMushroomsTabEvent.OpenSubs(AccountSource.ADD_COLLECTION_LIMIT))
                    }
                }
            }

            is MyMushroomsTabActionUi.AddCollectionDialogDismissed -> {
                // The dialog closes on every dismissal, whether or not a name was entered.
                mvi.state.update {
                    it.copy(showAddCollectionDialog = false)
                }
                action.newName?.let {
                    // Creation is tracked as soon as a name is given, before createCollection
                    // runs.
                    trackerCollectionsAnalyticEvents.trackNewCollectionCreated()
                    viewModelScope.launch {
                        val collection =
                            mushroomCollectionsRepository.createCollection(
                                name = it,
                                localId = UUID.randomUUID()
                            )
                        // Navigation uses the localId of the collection returned by the
                        // repository, and it fires only after this 400 ms pause.
                        delay(400L)
                        mvi.processAction(
                            MyMushroomsTabEvent.OpenCollection(
                                collection.localId
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The receiver, this view model, is passed to sendEvent along with the event.
     */
    fun MyMushroomsTabViewModel.handleEvent(event: MyMushroomsTabEvent) {
        mvi.sendEvent(this, event)
    }

}
