/*
 * Reads at most one collection row from a cursor and builds a MushroomsCollectionDb from it, or
 * returns null when the cursor is empty. Column indices are looked up by name before the first row
 * is read, and the cursor is closed in a finally block whether mapping succeeds or throws.
 */
package app.recognition.history2;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.mushroom.db.MushroomsCollectionDb;

public final class CollectionByLocalIdQuery implements Callable {
    public final MushroomCollectionDao dao;
    public final F2.s_2 statement;

    public CollectionByLocalIdQuery(MushroomCollectionDao dao, F2.s_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        F2.q_2 database = this.dao.database;
        F2.s_2 localStatement = this.statement;
        Cursor cursor = H2.b_2.b(database, localStatement, false);
        Object result;
        try {
            int columnId = H2.a_2.b(cursor, "id");
            int columnLocalId = H2.a_2.b(cursor, "localId");
            int columnTitle = H2.a_2.b(cursor, "title");
            int columnCreatedAt = H2.a_2.b(cursor, "createdAt");
            int columnDeleted = H2.a_2.b(cursor, "deleted");
            int columnSynced = H2.a_2.b(cursor, "synced");
            // An empty cursor gives null; with several rows only the first is mapped.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(columnId);
                String localId = cursor.getString(columnLocalId);
                String title = null;
                // title and createdAt are the nullable columns and are checked with isNull before
                // reading, while localId is read directly.
                if (!cursor.isNull(columnTitle)) {
                    title = cursor.getString(columnTitle);
                }
                Long createdAt = cursor.isNull(columnCreatedAt) ? null : cursor.getLong(columnCreatedAt);
                boolean deleted = cursor.getInt(columnDeleted) != 0;
                boolean synced = cursor.getInt(columnSynced) != 0;
                result = new MushroomsCollectionDb(id, localId, title, createdAt, deleted, synced);
            } else {
                result = null;
            }
        } finally {
            cursor.close();
            localStatement.k();
        }
        return result;
    }
}
