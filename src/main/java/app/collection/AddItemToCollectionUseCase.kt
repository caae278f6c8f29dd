package app.collection

import java.util.UUID

// Adds an object to a collection (usecase/AddItemToCollectionUseCaseImpl)
interface AddItemToCollectionUseCase {
    suspend operator fun invoke(collectionId: UUID, objectId: String, userImageUri: String?, addedAtTime: Long?)
}
