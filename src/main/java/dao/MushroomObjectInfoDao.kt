/*
 * Room DAO over the MushroomObjectInfoDb table. Its suspend methods run on Room's query executor,
 * and most lookups match serverObjectId.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.mushroom.db.MushroomObjectInfoDb

// Cached object infos; app.recognition.history2.MushroomObjectInfoDaoImpl is its generated implementation.
@Dao
abstract class MushroomObjectInfoDao {
    @Query("DELETE FROM MushroomObjectInfoDb")
    abstract suspend fun deleteAll()

    /**
     * Deletes by the row's Long id, not by serverObjectId.
     */
    @Query("DELETE FROM MushroomObjectInfoDb WHERE id = :id")
    abstract suspend fun deleteById(id: Long)

    // The infos of other objects than these, loaded before the timestamp.
    @Query("SELECT * FROM MushroomObjectInfoDb WHERE serverObjectId NOT IN (:ids) AND loadTimeStamp < :timestamp")
    abstract suspend fun setDeletedForIds(ids: Set<String>, timestamp: Long): List<MushroomObjectInfoDb>

    /**
     * Matches serverObjectId and returns null when no row has it.
     */
    @Query("SELECT * FROM MushroomObjectInfoDb WHERE serverObjectId = :id")
    abstract suspend fun getByLocalId(id: String): MushroomObjectInfoDb?

    @Query("SELECT * FROM MushroomObjectInfoDb WHERE serverObjectId IN (:ids)")
    abstract suspend fun getByLocalIds(ids: List<String>): List<MushroomObjectInfoDb>

    /**
     * Returns the serverObjectId of every cached row.
     */
    @Query("SELECT serverObjectId FROM MushroomObjectInfoDb")
    abstract suspend fun getAllLocalIds(): List<String>

    /**
     * REPLACE deletes a row that conflicts on a unique key and inserts this one, returning the new
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertItem(item: MushroomObjectInfoDb): Long

    /**
     * Matches the row by primary key; if no row matches, nothing changes.
     */
    @Update
    abstract suspend fun updateItem(item: MushroomObjectInfoDb)
}
