package app.session

import java.util.UUID

// The free version's limits on collections (CollectionsLimitsInteractor: app/data/interactor/CollectionsLimitsInteractorImpl).
// The Kotlin form of PermissionChecker.java, whose Java methods cannot be the suspend functions the callers call.
interface PermissionChecker {
    // whether one more user collection may be created
    suspend fun checkAccess(): Boolean

    // whether itemsCount mushrooms fit in the collection newCollectionId, moved from oldCollectionId (null: new ones)
    suspend fun checkPair(newCollectionId: UUID, oldCollectionId: UUID?, itemsCount: Int): Boolean
}
