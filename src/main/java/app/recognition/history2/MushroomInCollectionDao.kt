/*
 * Room access to the items of collections. Deletion comes in two steps: setDeleted and
 * setDeletedByCollectionId only flag rows, and deleteDeleted later removes the flagged ones.
 * deleteByLocalId and deleteAll remove rows at once. count leaves flagged rows out.
 */
package app.recognition.history2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.mushroom.db.MushroomInCollectionDb
import kotlinx.coroutines.flow.Flow

// The mushrooms kept in collections; MushroomInCollectionDaoImpl is its generated implementation.
@Dao
abstract class MushroomInCollectionDao {
    /**
     * With REPLACE, a row that clashes on a key is deleted and the new one inserted; the Long
     * returned is the inserted row's rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertItem(item: MushroomInCollectionDb): Long

    @Update
    abstract suspend fun upsertItem(item: MushroomInCollectionDb)

    /**
     * The row stays in the table, flagged, until deleteDeleted runs.
     */
    @Query("UPDATE MushroomInCollectionDb SET deleted = :deleted WHERE localId = :localId")
    abstract suspend fun setDeleted(localId: String, deleted: Boolean)

    /**
     * Flags every item of one collection in a single statement.
     */
    @Query("UPDATE MushroomInCollectionDb SET deleted = :deleted WHERE collectionId = :collectionId")
    abstract suspend fun setDeletedByCollectionId(collectionId: Long, deleted: Boolean)

    @Query("DELETE FROM MushroomInCollectionDb WHERE localId = :localId")
    abstract suspend fun deleteByLocalId(localId: String)

    /**
     * There is no WHERE, so every item is marked, flagged-deleted ones included.
     */
    @Query("UPDATE MushroomInCollectionDb SET synced = 1")
    abstract suspend fun markAllSynced()

    @Query("UPDATE MushroomInCollectionDb SET objectInfoId = :objectInfoId WHERE id = :id")
    abstract suspend fun updateObjectInfoId(id: Long, objectInfoId: Long)

    /**
     * Removes the rows flagged by setDeleted or setDeletedByCollectionId.
     */
    @Query("DELETE FROM MushroomInCollectionDb WHERE deleted = 1")
    abstract suspend fun deleteDeleted()

    @Query("DELETE FROM MushroomInCollectionDb")
    abstract suspend fun deleteAll()

    @Query("SELECT * FROM MushroomInCollectionDb")
    abstract suspend fun getAll(): List<MushroomInCollectionDb>

    /**
     * The Flow emits again whenever the table changes; it gives null while no row has this
     * localId.
     */
    @Query("SELECT * FROM MushroomInCollectionDb WHERE localId = :localId")
    abstract fun getByLocalId(localId: String): Flow<MushroomInCollectionDb?>

    @Query("SELECT * FROM MushroomInCollectionDb WHERE collectionId = :collectionId")
    abstract suspend fun getByCollectionId(collectionId: Long): List<MushroomInCollectionDb>

    /**
     * Counts only unflagged items outside one collection. For example, with 3 live items in
     * collection 1 and 2 in collection 2, excludeCollectionId = 1 gives 2.
     */
    @Query("SELECT COUNT(*) FROM MushroomInCollectionDb WHERE deleted = 0 AND collectionId != :excludeCollectionId")
    abstract suspend fun count(excludeCollectionId: Long): Int
}
