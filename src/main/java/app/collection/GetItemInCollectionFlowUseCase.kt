package app.collection

import app.mushroom.MushroomInCollection
import collections2.ItemRepository
import java.util.UUID
import kotlinx.coroutines.flow.Flow

// A mushroom of the user's collections, as it changes (null once it is gone).
class GetItemInCollectionFlowUseCase(private val itemRepository: ItemRepository) {
    operator fun invoke(itemLocalId: UUID): Flow<MushroomInCollection?> = itemRepository.observeItem(itemLocalId)
}
