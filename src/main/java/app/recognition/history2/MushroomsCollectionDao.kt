/*
 * Room access to the user's collections, alone or with their items through @Transaction relation
 * queries. Deletion is a flag set by setDeletedById, followed by a purge in deleteDeleted, while
 * deleteByLocalId and deleteAllExcept remove rows at once. markAllSynced and countByTrackingId
 * work over the whole table, and the count skips flagged rows.
 */
package app.recognition.history2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.mushroom.db.MushroomsCollectionDb
import app.mushroom.db.MushroomsCollectionWithItemsDb
import kotlinx.coroutines.flow.Flow

// The user's collections; MushroomCollectionDao is its generated implementation.
@Dao
abstract class MushroomsCollectionDao {
    /**
     * Removes the row at once, flagged or not.
     */
    @Query("DELETE FROM MushroomsCollectionDb WHERE localId = :localId")
    abstract suspend fun deleteByLocalId(localId: String)

    /**
     * Purges the rows flagged by setDeletedById.
     */
    @Query("DELETE FROM MushroomsCollectionDb WHERE deleted = 1")
    abstract suspend fun deleteDeleted()

    /**
     * Keeps only the collection with this localId and removes every other row, whether flagged or
     * not.
     */
    @Query("DELETE FROM MushroomsCollectionDb WHERE localId != :localId")
    abstract suspend fun deleteAllExcept(localId: String)

    @Query("SELECT * FROM MushroomsCollectionDb")
    abstract suspend fun getAllCollections(): List<MushroomsCollectionDb>

    @Transaction
    @Query("SELECT * FROM MushroomsCollectionDb")
    abstract suspend fun getAllCollectionsWithItems(): List<MushroomsCollectionWithItemsDb>

    /**
     * The Flow emits the whole list again each time an observed table changes.
     */
    @Transaction
    @Query("SELECT * FROM MushroomsCollectionDb")
    abstract fun observeCollectionsWithItems(): Flow<List<MushroomsCollectionWithItemsDb>>

    /**
     * This gives null when no collection has the id.
     */
    @Query("SELECT * FROM MushroomsCollectionDb WHERE id = :id")
    abstract suspend fun findRecordById(id: Long): MushroomsCollectionDb?

    @Query("SELECT * FROM MushroomsCollectionDb WHERE localId = :localId")
    abstract suspend fun findByTrackingId(localId: String): MushroomsCollectionDb?

    @Transaction
    @Query("SELECT * FROM MushroomsCollectionDb WHERE localId = :localId")
    abstract suspend fun findWithItemsByLocalId(localId: String): MushroomsCollectionWithItemsDb?

    @Transaction
    @Query("SELECT * FROM MushroomsCollectionDb WHERE localId = :localId")
    abstract fun observeWithItemsByLocalId(localId: String): Flow<MushroomsCollectionWithItemsDb?>

    /**
     * Counts unflagged collections other than the one with this localId. For example, 4 rows, one
     * of them flagged and one with this localId, give 2.
     */
    @Query("SELECT COUNT(*) FROM MushroomsCollectionDb WHERE deleted = 0 AND localId != :localId")
    abstract suspend fun countByTrackingId(localId: String): Int

    /**
     * REPLACE deletes a row that clashes on a key before inserting; the rowid of the new row is
     * returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRecord(collection: MushroomsCollectionDb): Long

    /**
     * There is no WHERE, so every collection is marked, flagged ones included.
     */
    @Query("UPDATE MushroomsCollectionDb SET synced = 1")
    abstract suspend fun markAllSynced()

    /**
     * Flags by numeric id, whereas deleteByLocalId removes a row by its localId.
     */
    @Query("UPDATE MushroomsCollectionDb SET deleted = :deleted WHERE id = :id")
    abstract suspend fun setDeletedById(id: Long, deleted: Boolean)

    /**
     * Matches by primary key; a collection not yet stored is not inserted.
     */
    @Update
    abstract suspend fun updateRecord(collection: MushroomsCollectionDb)
}
