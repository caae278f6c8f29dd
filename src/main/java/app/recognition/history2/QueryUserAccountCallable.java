/*
 * Reads at most one CurrentUserDb from the query's result: the first row, if there is one, becomes
 * the user, and an empty result yields null. The cursor is closed on every exit, while the query
 * is kept for later calls.
 */
package app.recognition.history2;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.mushroom.db.CurrentUserDb;

public final class QueryUserAccountCallable implements Callable {
    public final CurrentUserDaoImpl database;
    public final RoomSQLiteQuery query;


    public QueryUserAccountCallable(CurrentUserDaoImpl dao, RoomSQLiteQuery sql) {
        this.database = dao;
        this.query = sql;
    }

    @Override
    public Object call() {
        RoomDatabase roomDatabase = this.database.database;
        RoomSQLiteQuery sqlStatement = this.query;
        // If any of the five columns looked up next is missing, the lookup throws before the first
        // row is read.
        Cursor cursor = DBUtil.query(roomDatabase, sqlStatement, false);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "provider");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "avatarUri");
            CurrentUserDb userDb = null;
            // moveToFirst returns false on an empty result, which leaves userDb null; rows after
            // the first are ignored.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(columnIndex);
                // str holds avatarUri and stays null when that column is SQL NULL. displayName,
                // email and provider get the same null check, while id is read as a long without
                // one.
                String str = null;
                String string = cursor.isNull(columnIndex2) ? null : cursor.getString(columnIndex2);
                String string2 = cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3);
                String string3 = cursor.isNull(columnIndex4) ? null : cursor.getString(columnIndex4);
                if (!cursor.isNull(columnIndex5)) {
                    str = cursor.getString(columnIndex5);
                }
                // Constructor arguments follow the order id, displayName, email, provider,
                // avatarUri.
                userDb = new CurrentUserDb(id, string, string2, string3, str);
            }
            return userDb;
        } finally {
            cursor.close();
        }
    }

    // The query is released only once this callable is garbage collected.
    @Override
    public final void finalize() {
        this.query.release();
    }
}
