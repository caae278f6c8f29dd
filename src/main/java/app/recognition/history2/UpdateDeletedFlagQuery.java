package app.recognition.history2;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateDeletedFlagQuery extends SharedSQLiteStatement {
    public UpdateDeletedFlagQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // Binds the deleted value first, then the row id, in that order.
        return "UPDATE MushroomsCollectionDb SET deleted = ? WHERE id = ?";
    }
}
