package app.recognition.history2;

import androidx.annotation.NonNull;

import app.room.RoomDatabase;
import app.room.SharedSQLiteStatement;

public final class DeleteByLocalIdQuery extends SharedSQLiteStatement {
    public DeleteByLocalIdQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String c() {
        return "DELETE FROM MushroomsCollectionDb WHERE localId = ?";
    }
}
