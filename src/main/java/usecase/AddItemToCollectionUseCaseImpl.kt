/*
 * Adds an object to a collection, but only if short info for it is already cached. Without that
 * info it logs a warning and returns without adding anything. Otherwise it stores the item with
 * that info's id and then tells the session controller.
 */
package usecase

import collections2.ItemRepository
import app.collection.AddItemToCollectionUseCase
import logging.Logger
import app.session.SessionController
import app.repository.ShortObjectInfoRepository
import java.util.UUID

class AddItemToCollectionUseCaseImpl(
    private val mushroomInCollectionRepository: ItemRepository,
    private val shortObjectInfoRepository: ShortObjectInfoRepository,
    private val rateUsInteractor: SessionController
): AddItemToCollectionUseCase {

    override suspend operator fun invoke(collectionId: UUID, objectId: String, userImageUri: String?, addedAtTime: Long?) {
        val shortObjectInfo = shortObjectInfoRepository.getCachedShortObjectInfo(objectId, false)
        if (shortObjectInfo == null) {
            Logger.warn("No short object info for $objectId!")
            return
        }

        mushroomInCollectionRepository.addItem(collectionId, objectId, shortObjectInfo.id, userImageUri, addedAtTime)
        // The session controller is notified only after the repository call returns, so an early
        // return or an exception from addItem skips it.
        rateUsInteractor.onItemAddedToCollection()
    }

}
