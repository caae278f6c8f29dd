/*
 * Reads one recognition history row and maps it to a RecognitionHistoryRecordDb, or returns null
 * when the statement matches nothing. The statement and database come from the
 * RecognitionHistoryDao that builds this Callable. Column indices are resolved by name and only
 * the first row is used. The cursor and statement are closed and released in finally, so an
 * instance runs once.
 */
package app.recognition.history2;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.mushroom.db.RecognitionHistoryRecordDb;

public final class MushroomSummaryQuery implements Callable {
    public final RecognitionHistoryDao dao;
    public final RoomSQLiteQuery statement;

    public MushroomSummaryQuery(RecognitionHistoryDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        RoomDatabase database = this.dao.database;
        RoomSQLiteQuery localStatement = this.statement;
        Cursor cursor = DBUtil.query(database, localStatement, false);
        Object result;
        try {
            // getColumnIndexOrThrow fails the call if any of the seven columns is missing from the
            // result.
            int columnId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnTrackingId = CursorUtil.getColumnIndexOrThrow(cursor, "trackingId");
            int columnUserImage = CursorUtil.getColumnIndexOrThrow(cursor, "userImage");
            int columnServerIds = CursorUtil.getColumnIndexOrThrow(cursor, "serverObjectIds");
            int columnProbabilities = CursorUtil.getColumnIndexOrThrow(cursor, "objectsProbability");
            int columnFirstServerId = CursorUtil.getColumnIndexOrThrow(cursor, "firstServerObjectId");
            int columnDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(columnId);
                long trackingId = cursor.getLong(columnTrackingId);
                String userImage = null;
                // userImage is the only column checked for NULL. serverObjectIds,
                // objectsProbability and firstServerObjectId are read straight with getString, and
                // id, trackingId and date are read as primitive longs.
                if (!cursor.isNull(columnUserImage)) {
                    userImage = cursor.getString(columnUserImage);
                }
                String serverIds = cursor.getString(columnServerIds);
                String objectsProbability = cursor.getString(columnProbabilities);
                String firstServerId = cursor.getString(columnFirstServerId);
                long date = cursor.getLong(columnDate);
                result = new RecognitionHistoryRecordDb(id, trackingId, userImage, serverIds, objectsProbability, firstServerId, date);
            } else {
                result = null;
            }
        } finally {
            cursor.close();
            localStatement.release();
        }
        return result;
    }
}
