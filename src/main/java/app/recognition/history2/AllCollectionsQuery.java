/*
 * Turns every row of a Room query over the collection table into a MushroomsCollectionDb and
 * returns them as a list. The DAO builds the statement, wraps it here and hands the Callable to a
 * coroutine runner, which calls call. The method reads through the DAO's database field, and in a
 * finally block it closes the cursor and releases the statement, so an instance is good for a
 * single run.
 */
package app.recognition.history2;

import android.database.Cursor;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.mushroom.db.MushroomsCollectionDb;

public final class AllCollectionsQuery implements Callable {
    public final MushroomCollectionDao dao;
    public final RoomSQLiteQuery statement;

    public AllCollectionsQuery(MushroomCollectionDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    @NonNull
    public final Object call() {
        RoomDatabase database = this.dao.database;
        RoomSQLiteQuery localStatement = this.statement;
        Cursor cursor = DBUtil.query(database, localStatement, false);
        try {
            // Column positions are looked up by name once, before the loop, and
            // getColumnIndexOrThrow fails the call if a column is absent from the result.
            int columnId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnLocalId = CursorUtil.getColumnIndexOrThrow(cursor, "localId");
            int columnTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int columnCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int columnDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            int columnSynced = CursorUtil.getColumnIndexOrThrow(cursor, "synced");
            // The list is sized to the row count up front; with no rows the loop is skipped and an
            // empty list, not null, is returned.
            ArrayList<MushroomsCollectionDb> destination = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(columnId);
                String localId = cursor.getString(columnLocalId);
                String title = null;
                if (!cursor.isNull(columnTitle)) {
                    title = cursor.getString(columnTitle);
                }
                Long createdAt = cursor.isNull(columnCreatedAt) ? null : cursor.getLong(columnCreatedAt);
                boolean deleted = cursor.getInt(columnDeleted) != 0;
                boolean synced = cursor.getInt(columnSynced) != 0;
                destination.add(new MushroomsCollectionDb(id, localId, title, createdAt, deleted, synced));
            }
            return destination;
        } finally {
            cursor.close();
            localStatement.release();
        }
    }
}
