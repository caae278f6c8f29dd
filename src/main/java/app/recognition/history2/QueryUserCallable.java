/*
 * Reads the first row of the given query as a CurrentUserDb, or returns null when the result is
 * empty. Unlike the account variant, it closes the cursor and releases the query on every exit, so
 * each query serves a single call.
 */
package app.recognition.history2;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.mushroom.db.CurrentUserDb;

public final class QueryUserCallable implements Callable {

    public final CurrentUserDaoImpl dao;
    public final RoomSQLiteQuery query;

    public QueryUserCallable(CurrentUserDaoImpl currentUserDaoImpl, RoomSQLiteQuery query) {
        this.dao = currentUserDaoImpl;
        this.query = query;
    }

    @Override
    public final Object call() {
        String str;
        CurrentUserDb userDb = null;
        RoomDatabase roomDatabase = dao.database;
        RoomSQLiteQuery sqlStatement = query;

        // The false flag is passed straight to DBUtil.query, and no transaction is opened around
        // this read.
        Cursor cursor = DBUtil.query(roomDatabase, sqlStatement, false);

        try {
            // Each lookup throws when its column is absent, so a mismatched query fails before any
            // row is read.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "provider");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "avatarUri");

            // Only the first row is read and later rows are ignored; with no rows, userDb stays
            // null and null is returned.
            if (cursor.moveToFirst()) {
                long nn = cursor.getLong(columnIndex);

                String nnValue;
                String nn2;
                String nn3;

                // displayName, email, provider and avatarUri are each checked for SQL NULL and
                // mapped to Java null, while id is read directly as a long.
                if (cursor.isNull(columnIndex2)) {
                    nnValue = null;
                } else {
                    nnValue = cursor.getString(columnIndex2);
                }
                if (cursor.isNull(columnIndex3)) {
                    nn2 = null;
                } else {
                    nn2 = cursor.getString(columnIndex3);
                }

                if (cursor.isNull(columnIndex4)) {
                    nn3 = null;
                } else {
                    nn3 = cursor.getString(columnIndex4);
                }

                str = null;
                if (!cursor.isNull(columnIndex5)) {
                    str = cursor.getString(columnIndex5);
                }
                // Arguments follow the order id, displayName, email, provider, avatarUri.
                userDb = new CurrentUserDb(nn, nnValue, nn2, nn3, str);
            }
            return userDb;
        } finally {
            cursor.close();
            // The query is released after the cursor closes, including when an exception leaves
            // the try block.
            sqlStatement.release();
        }
    }
}
