/*
 * Shared compiled statement that deletes the MushroomObjectInfoDb row with a given id;
 * DeleteObjectInfoByIdCallable binds that id to its one placeholder.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MushroomObjectInfoDeleteByIdQuery extends SharedSQLiteStatement {
    public MushroomObjectInfoDeleteByIdQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM MushroomObjectInfoDb WHERE id = ?";
    }
}
