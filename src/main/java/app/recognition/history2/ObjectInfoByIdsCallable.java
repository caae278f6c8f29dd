/*
 * Turns every row of a prepared query into a list of MushroomObjectInfoDb records. It runs the
 * statement, looks up the eleven column indexes by name once, then walks the cursor and builds one
 * record per row in cursor order. getByLocalIds and setDeletedForIds both pass it their generated
 * queries. The cursor is closed and the query released in a finally block, whether the mapping
 * succeeds or throws.
 */
package app.recognition.history2;

import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.mushroom.db.MushroomObjectInfoDb;

public final class ObjectInfoByIdsCallable implements Callable {
    public final RoomSQLiteQuery statement;
    public final MushroomObjectInfoDaoImpl dao;

    public ObjectInfoByIdsCallable(MushroomObjectInfoDaoImpl mushroomObjectInfoDaoImpl, RoomSQLiteQuery sqlQuery) {
        super();
        this.dao = mushroomObjectInfoDaoImpl;
        this.statement = sqlQuery;
    }

    @Override
    @NonNull
    public final Object call() {
        // false skips copying the cursor into memory; rows are read directly while the loop runs.
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false);
        try {
            // Name-based lookup tolerates any column order from SELECT *, and a missing column
            // throws IllegalArgumentException before any row is mapped.
            int indexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "serverObjectId");
            int indexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int indexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "cname");
            int indexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "genus");
            int indexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int indexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "commonNames");
            int indexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int indexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "loadTimeStamp");
            int indexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "ref");
            int indexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "contentId");
            // Presizing to the row count avoids regrowing the list; an empty result returns an
            // empty list, not null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            // For 3 matching rows the list ends with 3 records.
            while (cursor.moveToNext()) {
                // Indexes found above stay valid for every row, so they are not looked up again
                // inside the loop.
                long j = cursor.getLong(indexOrThrow);
                String string = cursor.getString(indexOrThrow2);
                // Nullable text columns go through isNull first so SQL NULL becomes null; the same
                // applies to cname, genus, image, commonNames, tags, ref and contentId.
                String cursorCast = cursor.isNull(indexOrThrow3) ? null : cursor.getString(indexOrThrow3);
                String cursorCast2 = cursor.isNull(indexOrThrow4) ? null : cursor.getString(indexOrThrow4);
                String cursorCast3 = cursor.isNull(indexOrThrow5) ? null : cursor.getString(indexOrThrow5);
                String cursorCast4 = cursor.isNull(indexOrThrow6) ? null : cursor.getString(indexOrThrow6);
                String cursorCast5 = cursor.isNull(indexOrThrow7) ? null : cursor.getString(indexOrThrow7);
                String cursorCast6 = cursor.isNull(indexOrThrow8) ? null : cursor.getString(indexOrThrow8);
                long j2 = cursor.getLong(indexOrThrow9);
                String cursorCast7 = cursor.isNull(indexOrThrow10) ? null : cursor.getString(indexOrThrow10);
                String cursorCast8 = cursor.isNull(indexOrThrow11) ? null : cursor.getString(indexOrThrow11);
                // Arguments follow the adapters' column order: id, serverObjectId, six nullable
                // texts, loadTimeStamp, then ref and contentId.
                arrayList.add(new MushroomObjectInfoDb(j, string, cursorCast, cursorCast2, cursorCast3, cursorCast4, cursorCast5, cursorCast6, j2, cursorCast7, cursorCast8));
            }
            return arrayList;
        } finally {
            cursor.close();
            // The query is released only after the list is built, so its bound ids stay in place
            // for the whole read.
            this.statement.release();
        }
    }
}
