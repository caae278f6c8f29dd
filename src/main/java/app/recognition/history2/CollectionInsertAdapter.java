/*
 * Supplies Room with the insert SQL for MushroomsCollectionDb and binds an entity's fields to its
 * six placeholders, in the same order as the column list.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.mushroom.db.MushroomsCollectionDb;

public final class CollectionInsertAdapter extends EntityInsertionAdapter {
    @Override
    @NonNull
    public final String createQuery() {
        // INSERT OR REPLACE replaces a row that conflicts on a unique key instead of failing, and
        // nullif(?, 0) sends an id of 0 as NULL, while an id such as 42 is written as is.
        return "INSERT OR REPLACE INTO `MushroomsCollectionDb` (`id`,`localId`,`title`,`createdAt`,`deleted`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object value) {
        MushroomsCollectionDb entity = (MushroomsCollectionDb) value;
        statement.bindLong(1, entity.id);
        statement.bindString(2, entity.localId);
        String title = entity.title;
        if (title == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, title);
        }
        Long createdAt = entity.createdAt;
        if (createdAt == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, createdAt.longValue());
        }
        // Booleans are stored as 1 or 0, which the readers turn back with != 0.
        statement.bindLong(5, entity.deleted ? 1L : 0L);
        statement.bindLong(6, entity.synced ? 1L : 0L);
    }

    public CollectionInsertAdapter(RoomDatabase database, int i2) {
        super(database);
    }
}
