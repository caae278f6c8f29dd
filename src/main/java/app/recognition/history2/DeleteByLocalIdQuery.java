/*
 * Shared Room statement that deletes the collection rows whose localId equals its single bound
 * parameter.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByLocalIdQuery extends SharedSQLiteStatement {
    public DeleteByLocalIdQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // Binding null deletes nothing, because localId = NULL is never true in SQL.
        return "DELETE FROM MushroomsCollectionDb WHERE localId = ?";
    }
}
