/*
 * Reads every row returned by the bound query into a list of MushroomInCollectionDb, one object
 * per cursor row. Column positions are looked up by name once before the loop. Each row is then
 * read field by field, with nullable columns checked first. The cursor and the pooled query are
 * released in a finally block whatever happens.
 */
package app.recognition.history2;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.mushroom.db.MushroomInCollectionDb;

public final class GetAllCallable implements Callable<List<MushroomInCollectionDb>> {
    public final MushroomInCollectionDaoImpl dao;

    public final RoomSQLiteQuery statement;

    public GetAllCallable(final MushroomInCollectionDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    @NonNull
    public List<MushroomInCollectionDb> call() throws Exception {
        // The false argument asks Room not to copy the result into memory, so the cursor is read
        // directly and must be closed below.
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false);
        try {
            // Looking columns up by name makes the code independent of the SELECT * column order,
            // and a missing column throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
            final int _cursorIndexOfObjectInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectInfoId");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfServerObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverObjectId");
            final int _cursorIndexOfTrackingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingId");
            final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
            final int _cursorIndexOfUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "userImage");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
            // The row count only sizes the list up front; an empty result returns an empty list,
            // never null.
            final List<MushroomInCollectionDb> _result = new ArrayList<MushroomInCollectionDb>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits each row exactly once.
            while (_cursor.moveToNext()) {
                final MushroomInCollectionDb _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpCollectionId;
                _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                final Long _tmpObjectInfoId;
                // objectInfoId and trackingId are boxed Longs, so a NULL column stays null rather
                // than being read as 0.
                if (_cursor.isNull(_cursorIndexOfObjectInfoId)) {
                    _tmpObjectInfoId = null;
                } else {
                    _tmpObjectInfoId = _cursor.getLong(_cursorIndexOfObjectInfoId);
                }
                final String _tmpLocalId;
                // localId and serverObjectId are read without a null check, so they are expected
                // to be filled in every row.
                _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
                final String _tmpServerObjectId;
                _tmpServerObjectId = _cursor.getString(_cursorIndexOfServerObjectId);
                final Long _tmpTrackingId;
                if (_cursor.isNull(_cursorIndexOfTrackingId)) {
                    _tmpTrackingId = null;
                } else {
                    _tmpTrackingId = _cursor.getLong(_cursorIndexOfTrackingId);
                }
                final long _tmpAddedAt;
                _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
                final String _tmpUserImage;
                if (_cursor.isNull(_cursorIndexOfUserImage)) {
                    _tmpUserImage = null;
                } else {
                    _tmpUserImage = _cursor.getString(_cursorIndexOfUserImage);
                }
                final boolean _tmpDeleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDeleted);
                // Booleans are stored as integers: 0 maps to false and any other value, such as 1,
                // maps to true.
                _tmpDeleted = _tmp != 0;
                final boolean _tmpSynced;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfSynced);
                _tmpSynced = _tmp_1 != 0;
                // Constructor arguments follow the same order as the insert statement's columns,
                // from id through synced.
                _item = new MushroomInCollectionDb(_tmpId,_tmpCollectionId,_tmpObjectInfoId,_tmpLocalId,_tmpServerObjectId,_tmpTrackingId,_tmpAddedAt,_tmpUserImage,_tmpDeleted,_tmpSynced);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Releasing the query returns it to Room's pool, so the same GetAllCallable should not
            // be called a second time.
            _cursor.close();
            statement.release();
        }
    }
}
