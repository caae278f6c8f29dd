/*
 * Reads, watches, replaces and clears the stored current-user row.
 */
package app.recognition.history2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import app.mushroom.db.CurrentUserDb
import kotlinx.coroutines.flow.Flow

// The signed-in user (one row); CurrentUserDaoImpl is its generated implementation.
@Dao
abstract class CurrentUserDao {
    /**
     * Emits null while the table is empty and emits again when the table changes; LIMIT 1 picks a
     * single row if there are several.
     */
    @Query("SELECT * FROM CurrentUserDb LIMIT 1")
    abstract fun observeCurrentUser(): Flow<CurrentUserDb?>

    @Query("DELETE FROM CurrentUserDb")
    abstract suspend fun deleteCurrentUser()

    @Query("SELECT * FROM CurrentUserDb LIMIT 1")
    abstract suspend fun getCurrentUser(): CurrentUserDb?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertCurrentUser(currentUserDb: CurrentUserDb)

    /**
     * Unlike the REPLACE insert, which deletes a conflicting row before inserting, this updates
     * the row in place.
     */
    @Upsert
    abstract suspend fun upsertCurrentUser(currentUserDb: CurrentUserDb)
}
