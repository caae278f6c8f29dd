/*
 * Writes a CurrentUserDb record into its table: createQuery supplies an INSERT OR REPLACE with
 * five placeholders, and bind fills them from the record's fields in the column order listed in
 * the SQL.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.mushroom.db.CurrentUserDb;

public final class CurrentUserInsertAdapter extends EntityInsertionAdapter {
    /**
     * The int argument is ignored; only the database is passed to the superclass.
     */
    public CurrentUserInsertAdapter(RoomDatabase database, int i) {
        super(database);
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement sqlStatement, @NonNull Object obj) {
        CurrentUserDb currentUserDb = (CurrentUserDb) obj;
        // Position 1 feeds nullif(?, 0), so an id of 0 is stored as NULL, while a nonzero id such
        // as 5 is written as 5 and replaces any conflicting row.
        sqlStatement.bindLong(1, currentUserDb.id);
        String displayName = currentUserDb.displayName;
        // bindString rejects null, so each nullable string binds SQL NULL when unset; the same
        // pattern covers positions 3 to 5.
        if (displayName == null) {
            sqlStatement.bindNull(2);
        } else {
            sqlStatement.bindString(2, displayName);
        }
        String email = currentUserDb.email;
        if (email == null) {
            sqlStatement.bindNull(3);
        } else {
            sqlStatement.bindString(3, email);
        }
        String provider = currentUserDb.provider;
        if (provider == null) {
            sqlStatement.bindNull(4);
        } else {
            sqlStatement.bindString(4, provider);
        }
        String avatarUri = currentUserDb.avatarUri;
        if (avatarUri == null) {
            sqlStatement.bindNull(5);
        } else {
            sqlStatement.bindString(5, avatarUri);
        }
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `CurrentUserDb` (`id`,`displayName`,`email`,`provider`,`avatarUri`) VALUES (nullif(?, 0),?,?,?,?)";
    }
}
