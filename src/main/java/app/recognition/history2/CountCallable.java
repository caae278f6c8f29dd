/*
 * Runs a single-column count query on the DAO's database and turns the first column of the first
 * row into an Integer, closing the cursor and returning the pooled query when it is done.
 */
package app.recognition.history2;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class CountCallable implements Callable<Integer> {
    public final MushroomInCollectionDaoImpl dao;

    public final RoomSQLiteQuery statement;

    public CountCallable(final MushroomInCollectionDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    @NonNull
    public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false);
        try {
            final Integer _result;
            // An empty cursor yields 0 rather than null, so callers always get a number.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // Releasing the query here means this callable should not be called a second time.
            statement.release();
        }
    }
}
