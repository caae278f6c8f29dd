package collections2

import app.mushroom.MushroomInCollection
import java.util.UUID
import kotlinx.coroutines.flow.Flow

// The mushrooms in the user's collections (MushroomsCollectionsRepositoryImpl).
// The Kotlin form of ItemRepository.java, whose Java methods cannot be the suspend functions the callers call.
interface ItemRepository {
    /**
     * This matches CollectionRepository.getAllItems, so one implementation serves both interfaces.
     */
    suspend fun getAllItems(): List<MushroomInCollection>

    /**
     * The element is nullable, so collectors must handle a null item.
     */
    fun observeItem(id: UUID): Flow<MushroomInCollection?>

    // adds the object (its stored short info objectInfoId) to the collection
    suspend fun addItem(collectionId: UUID, objectId: String, objectInfoId: Long, userImage: String?, trackingId: Long?)

    // how many user collections there are
    suspend fun insertItem(): Int

    // how many mushrooms the user collections hold
    suspend fun deleteItem(): Int
}
