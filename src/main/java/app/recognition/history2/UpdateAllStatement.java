/*
 * A Room shared statement that sets synced on every MushroomsCollectionDb row, flagged ones
 * included.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Marks every collection as synced (MushroomsCollectionDao.markAllSynced).
public final class UpdateAllStatement extends SharedSQLiteStatement {
    public UpdateAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // SharedSQLiteStatement compiles this SQL once and reuses it for each run.
        return "UPDATE MushroomsCollectionDb SET synced = 1";
    }
}
