/*
 * Runs a history-record query without opening a transaction and maps each cursor row to a
 * RecognitionHistoryRecordDb, returning them in cursor order as an ArrayList. Unlike the mapping
 * variant, it loads no object info and releases the query as soon as the call ends.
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

import app.mushroom.db.RecognitionHistoryRecordDb;

public final class QueryRecordsWithObjectsCallable implements Callable {
    public final RecognitionHistoryDao dao;
    public final RoomSQLiteQuery query;

    public QueryRecordsWithObjectsCallable(RecognitionHistoryDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    @NonNull
    public Object call() {
        RoomDatabase database = this.dao.database;
        RoomSQLiteQuery sqlStatement = this.query;
        Cursor cursor = DBUtil.query(database, sqlStatement, false);
        try {
            // Each index lookup throws if its column is missing from the result set, before any
            // row is read.
            int indexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "trackingId");
            int indexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "userImage");
            int indexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "serverObjectIds");
            int indexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "objectsProbability");
            int indexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "firstServerObjectId");
            int indexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            // The list is sized to the row count up front; an empty result returns an empty list,
            // never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Only userImage is checked for SQL NULL. The constructor takes values in the
                // order id, trackingId, userImage, serverObjectIds, objectsProbability,
                // firstServerObjectId, date.
                RecognitionHistoryRecordDb recognitionHistoryRecordDb = new RecognitionHistoryRecordDb(cursor.getLong(indexOrThrow), cursor.getLong(indexOrThrow2), cursor.isNull(indexOrThrow3) ? null : cursor.getString(indexOrThrow3), cursor.getString(indexOrThrow4), cursor.getString(indexOrThrow5), cursor.getString(indexOrThrow6), cursor.getLong(indexOrThrow7));
                arrayList.add(recognitionHistoryRecordDb);
            }
            return arrayList;
        } finally {
            cursor.close();
            // The query goes back to Room on every exit, including exceptions, after the cursor is
            // closed, so each query belongs to one call.
            sqlStatement.release();
        }
    }

}
