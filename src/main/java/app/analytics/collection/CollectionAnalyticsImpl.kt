/*
 * Sends collection-screen user actions to the injected tracker as analytics events. Methods with
 * an enum parameter map its constant to a lowercase string and attach it as one named property
 * ("type" or "mode"). The `when` expressions cover every constant with no else branch, so a new
 * constant in these enums breaks compilation here until it gets a string.
 */
package app.analytics.collection

import app.analytics.collection.CollectionAnalytics.EditCollectionAction
import tracking.AnalyticsEventTracker

class CollectionAnalyticsImpl(private val analyticEventTracker: AnalyticsEventTracker) :
    CollectionAnalytics {
    override fun trackNewCollectionCreate() {
        analyticEventTracker.track("new_collection_create")
    }

    override fun trackEditCollection(option: EditCollectionAction) {
        val type =
            when (option) {
                EditCollectionAction.RENAME -> "rename"
                EditCollectionAction.MOVE_TO -> "move_to"
                EditCollectionAction.DELETE -> "delete"
            }
        // For example, DELETE is sent as event "edit_collection_btn" with property type =
        // "delete".
        analyticEventTracker.track("edit_collection_btn", "type" to type)
    }

    override fun trackAddMushroom(from: CollectionAnalytics.AddMushroomSource) {
        val mode =
            when (from) {
                CollectionAnalytics.AddMushroomSource.SEARCH -> "search"
                CollectionAnalytics.AddMushroomSource.CAMERA -> "camera"
            }
        // The property key here is "mode", not "type" as in the other enum-based events.
        analyticEventTracker.track("add_mushroom_btn", "mode" to mode)
    }

    override fun trackViewCollections() {
        analyticEventTracker.track("view_user_collections")
    }

    override fun trackOpenCollection(type: CollectionAnalytics.CollectionOpenType) {
        val typeName =
            when (type) {
                CollectionAnalytics.CollectionOpenType.SAVED -> "saved"
                CollectionAnalytics.CollectionOpenType.CUSTOM_COLLECTION -> "custom_collection"
            }
        analyticEventTracker.track("open_collection_btn", "type" to typeName)
    }

    /**
     * This event name differs from the one sent by trackNewCollectionCreate only by the trailing
     * "d", so the two are separate events.
     */
    override fun trackNewCollectionCreated() {
        analyticEventTracker.track("new_collection_created")
    }
}
