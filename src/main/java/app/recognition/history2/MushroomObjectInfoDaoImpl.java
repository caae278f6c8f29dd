/*
 * Implements the object-info DAO over one RoomDatabase, owning the insert and update adapters and
 * the two shared delete statements that the separate Callable classes reach through its public
 * fields. Every method hands a Callable to CoroutinesRoom.execute: writes pass true so they run as
 * transactions, and reads pass false with a CancellationSignal. Queries keyed by several ids build
 * their SQL at call time with one placeholder per id, then bind the ids in iteration order. The
 * Callable that reads the cursor also releases the query.
 */
package app.recognition.history2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import app.mushroom.db.MushroomObjectInfoDb;
import dao.MushroomObjectInfoDao;
import mushroom.identifier.core.database.MushroomDatabase;

public final class MushroomObjectInfoDaoImpl extends MushroomObjectInfoDao {
    public final MushroomObjectInfoDeleteAllQuery deleteAllQuery;
    /**
     * Public so DeleteObjectInfoByIdCallable can acquire and release it.
     */
    public final MushroomObjectInfoDeleteByIdQuery deleteByIdQuery;
    public final RoomDatabase database;
    public final MushroomObjectInfoInsertAdapter insertAdapter;
    /**
     * Public so UpdateObjectInfoCallable can call handle on it.
     */
    public final MushroomObjectInfoUpdateAdapter updateAdapter;

    public MushroomObjectInfoDaoImpl(@NonNull MushroomDatabase mushroomDatabase) {
        super();
        this.database = mushroomDatabase;
        // The int arguments are ignored by both adapter constructors.
        this.insertAdapter = new MushroomObjectInfoInsertAdapter(mushroomDatabase, 1);
        this.updateAdapter = new MushroomObjectInfoUpdateAdapter(mushroomDatabase, 0);
        this.deleteByIdQuery = new MushroomObjectInfoDeleteByIdQuery(mushroomDatabase);
        this.deleteAllQuery = new MushroomObjectInfoDeleteAllQuery(mushroomDatabase);
    }

    @Override
    public final Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new ClearObjectInfoCallable(this), continuation);
    }

    @Override
    public final Object deleteById(long j, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteObjectInfoByIdCallable(this, j), continuation);
    }

    @Override
    public final Object setDeletedForIds(Set set, long j, Continuation continuation) {
        StringBuilder newStringBuilder = new StringBuilder("SELECT * FROM MushroomObjectInfoDb WHERE serverObjectId NOT IN (");
        int size = set.size();
        // Adds one placeholder per id. For a set of 2 ids and j = 1000 the SQL ends in NOT IN
        // (?,?) AND loadTimeStamp < ?, with 3 arguments in total.
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(") AND loadTimeStamp < ");
        newStringBuilder.append("?");
        int i = 1;
        // The argument count must be size + 1: one slot for each id plus one for the timestamp.
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size + 1);
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            String next = it.next();
            // Ids fill positions 1 to size in the set's iteration order; in the example they take
            // positions 1 and 2.
            sqlQueryAcquire.bindString(i, next);
            i++;
        }
        // The timestamp always takes the last position, here 3.
        sqlQueryAcquire.bindLong(size + 1, j);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ObjectInfoByIdsCallable(this, sqlQueryAcquire), continuation);
    }

    @Override
    public final Object getByLocalId(String str, Continuation<? super MushroomObjectInfoDb> continuation) {
        // Looks the record up by serverObjectId, not by the id column; ObjectInfoByIdCallable
        // returns the first match or null.
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM MushroomObjectInfoDb WHERE serverObjectId = ?", 1);
        sqlQueryAcquire.bindString(1, str);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ObjectInfoByIdCallable(this, sqlQueryAcquire), continuation);
    }

    @Override
    public final Object getByLocalIds(List list, Continuation continuation) {
        StringBuilder newStringBuilder = new StringBuilder("SELECT * FROM MushroomObjectInfoDb WHERE serverObjectId IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        // For a list of 3 ids the SQL ends in IN (?,?,?) with 3 arguments. Duplicate ids in the
        // list still match each row only once.
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size);
        int i = 1;
        for (String str : (List<String>) list) {
            sqlQueryAcquire.bindString(i, str);
            i++;
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ObjectInfoByIdsCallable(this, sqlQueryAcquire), continuation);
    }

    @Override
    public final Object getAllLocalIds(Continuation<? super List<String>> continuation) {
        final RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT serverObjectId FROM MushroomObjectInfoDb", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable() {
            @Override
            @NonNull
            public final Object call() {
                // The query has no arguments and reads only serverObjectId, so the value sits at
                // cursor column 0.
                Cursor cursor = DBUtil.query(MushroomObjectInfoDaoImpl.this.database, sqlQueryAcquire, false);
                try {
                    // The list is sized from the row count; an empty table yields an empty list.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(cursor.getString(0));
                    }
                    return arrayList;
                } finally {
                    // Closing the cursor and releasing the query in finally happens even if
                    // reading a row throws.
                    cursor.close();
                    sqlQueryAcquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertItem(MushroomObjectInfoDb mushroomObjectInfoDb, Continuation<? super Long> continuation) {
        // Returns the Long row id produced by InsertObjectInfoCallable.
        return CoroutinesRoom.execute(this.database, true, new InsertObjectInfoCallable(this, mushroomObjectInfoDb), continuation);
    }

    @Override
    public final Object updateItem(MushroomObjectInfoDb mushroomObjectInfoDb, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new UpdateObjectInfoCallable(this, mushroomObjectInfoDb), continuation);
    }
}
