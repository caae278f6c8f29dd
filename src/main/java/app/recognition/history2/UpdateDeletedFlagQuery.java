package app.recognition.history2;

import androidx.annotation.NonNull;

import app.room.RoomDatabase;
import app.room.SharedSQLiteStatement;

public final class UpdateDeletedFlagQuery extends SharedSQLiteStatement {
    public UpdateDeletedFlagQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String c() {
        return "UPDATE MushroomsCollectionDb SET deleted = ? WHERE id = ?";
    }
}
