/*
 * Reads at most one MushroomObjectInfoDb from a prepared query for getByLocalId. It runs the
 * statement against the DAO's database, looks up each of the eleven column indexes by name, and
 * builds a record from the first row if there is one. Otherwise it returns null. The cursor is
 * closed and the query released in a finally block, so each instance serves a single call.
 */
package app.recognition.history2;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.mushroom.db.MushroomObjectInfoDb;

public final class ObjectInfoByIdCallable implements Callable {
    public final RoomSQLiteQuery statement;
    public final MushroomObjectInfoDaoImpl dao;

    public ObjectInfoByIdCallable(MushroomObjectInfoDaoImpl mushroomObjectInfoDaoImpl, RoomSQLiteQuery sqlQuery) {
        super();
        this.dao = mushroomObjectInfoDaoImpl;
        this.statement = sqlQuery;
    }

    @Override
    public final Object call() {
        MushroomObjectInfoDb mushroomObjectInfoDb;
        // Passing false means the cursor is read straight from the database instead of being
        // copied into memory first.
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false);
        try {
            // Looking columns up by name keeps the mapping correct whatever order SELECT *
            // returns. A missing column throws IllegalArgumentException before any row is read.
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
            // Only the first row is used; any further rows with the same serverObjectId are
            // ignored.
            if (cursor.moveToFirst()) {
                // id, serverObjectId and loadTimeStamp are read directly; the other eight text
                // columns turn SQL NULL into null through isNull before getString.
                mushroomObjectInfoDb = new MushroomObjectInfoDb(cursor.getLong(indexOrThrow), cursor.getString(indexOrThrow2), cursor.isNull(indexOrThrow3) ? null : cursor.getString(indexOrThrow3), cursor.isNull(indexOrThrow4) ? null : cursor.getString(indexOrThrow4), cursor.isNull(indexOrThrow5) ? null : cursor.getString(indexOrThrow5), cursor.isNull(indexOrThrow6) ? null : cursor.getString(indexOrThrow6), cursor.isNull(indexOrThrow7) ? null : cursor.getString(indexOrThrow7), cursor.isNull(indexOrThrow8) ? null : cursor.getString(indexOrThrow8), cursor.getLong(indexOrThrow9), cursor.isNull(indexOrThrow10) ? null : cursor.getString(indexOrThrow10), cursor.isNull(indexOrThrow11) ? null : cursor.getString(indexOrThrow11));
            } else {
                // An empty result gives null rather than an exception.
                mushroomObjectInfoDb = null;
            }
            return mushroomObjectInfoDb;
        } finally {
            // Runs even if building the record throws, so the cursor never outlives the call.
            cursor.close();
            this.statement.release();
        }
    }
}
