/*
 * Builds the update statement for a collection row by reusing the insert adapter's column binding
 * and adding the row's id as the WHERE key.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.mushroom.db.MushroomsCollectionDb;

// Updates a collection row by its id (MushroomsCollectionDao.updateRecord); the columns bind as for the insert.
public final class CollectionUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final CollectionInsertAdapter columns;

    public CollectionUpdateAdapter(RoomDatabase database, int i2) {
        super(database);
        columns = new CollectionInsertAdapter(database, i2);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "UPDATE OR ABORT `MushroomsCollectionDb` SET `id` = ?,`localId` = ?,`title` = ?,`createdAt` = ?,`deleted` = ?,`synced` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object value) {
        columns.bind(statement, value);
        // Placeholders 1 to 6 are the SET columns and 7 is the WHERE key, so a row with id 42 gets
        // SET id = 42 … WHERE id = 42. The value must be a MushroomsCollectionDb, or the cast
        // fails.
        statement.bindLong(7, ((MushroomsCollectionDb) value).id);
    }
}
