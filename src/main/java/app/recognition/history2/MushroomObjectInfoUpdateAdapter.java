/*
 * Rewrites an existing MushroomObjectInfoDb row from a record: createQuery gives an UPDATE OR
 * ABORT that sets all eleven columns and matches on id. bind fills placeholders 1 to 11 in column
 * order and placeholder 12 with the id again. UpdateObjectInfoCallable drives it through handle
 * inside a transaction.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.mushroom.db.MushroomObjectInfoDb;

public final class MushroomObjectInfoUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * The int argument is ignored; only the database reaches the superclass.
     */
    public MushroomObjectInfoUpdateAdapter(RoomDatabase database, int i) {
        super(database);
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement sqlStatement, @NonNull Object obj) {
        MushroomObjectInfoDb mushroomObjectInfoDb = (MushroomObjectInfoDb) obj;
        // Setting id to the record's own id leaves the row's key unchanged.
        sqlStatement.bindLong(1, mushroomObjectInfoDb.id);
        // No null branch here, so the record must carry a serverObjectId for bindString to accept
        // it.
        sqlStatement.bindString(2, mushroomObjectInfoDb.serverObjectId);
        String name = mushroomObjectInfoDb.name;
        if (name == null) {
            sqlStatement.bindNull(3);
        } else {
            sqlStatement.bindString(3, name);
        }
        String cname = mushroomObjectInfoDb.cname;
        if (cname == null) {
            sqlStatement.bindNull(4);
        } else {
            sqlStatement.bindString(4, cname);
        }
        String genus = mushroomObjectInfoDb.genus;
        if (genus == null) {
            sqlStatement.bindNull(5);
        } else {
            sqlStatement.bindString(5, genus);
        }
        String image = mushroomObjectInfoDb.image;
        if (image == null) {
            sqlStatement.bindNull(6);
        } else {
            sqlStatement.bindString(6, image);
        }
        String commonNames = mushroomObjectInfoDb.commonNames;
        if (commonNames == null) {
            sqlStatement.bindNull(7);
        } else {
            sqlStatement.bindString(7, commonNames);
        }
        String tags = mushroomObjectInfoDb.tags;
        if (tags == null) {
            sqlStatement.bindNull(8);
        } else {
            sqlStatement.bindString(8, tags);
        }
        // loadTimeStamp is a primitive long, so it is bound directly at position 9.
        sqlStatement.bindLong(9, mushroomObjectInfoDb.loadTimeStamp);
        String ref = mushroomObjectInfoDb.ref;
        if (ref == null) {
            sqlStatement.bindNull(10);
        } else {
            sqlStatement.bindString(10, ref);
        }
        String contentId = mushroomObjectInfoDb.contentId;
        if (contentId == null) {
            sqlStatement.bindNull(11);
        } else {
            sqlStatement.bindString(11, contentId);
        }
        // The twelfth placeholder is the WHERE key. A record with id 7 updates only row 7, and if
        // there is no such row nothing changes.
        sqlStatement.bindLong(12, mushroomObjectInfoDb.id);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate key, fail this statement and
        // undo the changes it made.
        return "UPDATE OR ABORT `MushroomObjectInfoDb` SET `id` = ?,`serverObjectId` = ?,`name` = ?,`cname` = ?,`genus` = ?,`image` = ?,`commonNames` = ?,`tags` = ?,`loadTimeStamp` = ?,`ref` = ?,`contentId` = ? WHERE `id` = ?";
    }
}
