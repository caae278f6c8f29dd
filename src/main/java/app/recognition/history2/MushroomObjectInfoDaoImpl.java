package app.recognition.history2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.db.room.DbUtil;
import app.db.room.SqlDatabase;
import app.db.room.SqlQuery;
import app.db.util.CursorUtil;
import app.db.util.StringUtil;
import app.mushroom.db.MushroomObjectInfoDb;
import app.util.QueryBuilder;
import mushroom.identifier.core.database.MushroomDatabase;

public final class MushroomObjectInfoDaoImpl extends MushroomObjectInfoDao {
    public final MushroomObjectInfoDeleteAllQuery deleteAllQuery;
    public final MushroomObjectInfoDeleteByIdQuery deleteByIdQuery;
    public final SqlDatabase database;
    public final MushroomObjectInfoInsertAdapter insertAdapter;
    public final MushroomObjectInfoUpdateAdapter updateAdapter;

    public MushroomObjectInfoDaoImpl(@NonNull MushroomDatabase mushroomDatabase) {
        super();
        this.database = mushroomDatabase;
        this.insertAdapter = new MushroomObjectInfoInsertAdapter(mushroomDatabase, 1);
        this.updateAdapter = new MushroomObjectInfoUpdateAdapter(mushroomDatabase, 0);
        this.deleteByIdQuery = new MushroomObjectInfoDeleteByIdQuery(mushroomDatabase);
        this.deleteAllQuery = new MushroomObjectInfoDeleteAllQuery(mushroomDatabase);
    }

    @Override
    public final Object deleteAll(ClearObjectInfoContinuation continuation) {
        return DbUtil.execute(this.database, new ClearObjectInfoCallable(this), continuation);
    }

    @Override
    public final Object getByCollectionId(long j, ObjectInfoCleanupContinuation continuation) {
        return DbUtil.execute(this.database, new DeleteObjectInfoByIdCallable(this, j), continuation);
    }

    @Override
    public final Object setDeletedForIds(Set set, long j, ObjectInfoCleanupContinuation continuation) {
        StringBuilder newStringBuilder = QueryBuilder.newStringBuilder("SELECT * FROM MushroomObjectInfoDb WHERE serverObjectId NOT IN (");
        int size = set.size();
        StringUtil.appendPlaceholders(size, newStringBuilder);
        newStringBuilder.append(") AND loadTimeStamp < ");
        newStringBuilder.append("?");
        int i = 1;
        SqlQuery sqlQueryAcquire = SqlQuery.acquire(size + 1, newStringBuilder.toString());
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            String next = it.next();
            sqlQueryAcquire.bindString(i, next);
            i++;
        }
        sqlQueryAcquire.bindLong(size + 1, j);
        return DbUtil.execute(this.database, false, new CancellationSignal(), new StaleObjectInfoCallable(this, sqlQueryAcquire), continuation);
    }

    @Override
    public final Object deleteByLocalId(String str, ContinuationImpl continuation) {
        SqlQuery sqlQueryAcquire = SqlQuery.acquire(1, "SELECT * FROM MushroomObjectInfoDb WHERE serverObjectId = ?");
        sqlQueryAcquire.bindString(1, str);
        return DbUtil.execute(this.database, false, new CancellationSignal(), new ObjectInfoByIdCallable(this, sqlQueryAcquire), continuation);
    }

    @Override
    public final Object deleteByLocalIds(List list, ContinuationImpl continuation) {
        StringBuilder newStringBuilder = QueryBuilder.newStringBuilder("SELECT * FROM MushroomObjectInfoDb WHERE serverObjectId IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(size, newStringBuilder);
        newStringBuilder.append(")");
        SqlQuery sqlQueryAcquire = SqlQuery.acquire(size, newStringBuilder.toString());
        int i = 1;
        for (String str : (List<String>) list) {
            sqlQueryAcquire.bindString(i, str);
            i++;
        }
        return DbUtil.execute(this.database, false, new CancellationSignal(), new ObjectInfoByIdsCallable(this, sqlQueryAcquire), continuation);
    }

    @Override
    public final Object getAllLocalIds(Continuation<? super List<String>> continuation) {
        final SqlQuery sqlQueryAcquire = SqlQuery.acquire(0, "SELECT serverObjectId FROM MushroomObjectInfoDb");
        return DbUtil.execute(this.database, false, new CancellationSignal(), new Callable() {
            @Override
            @NonNull
            public final Object call() {
                Cursor cursor = CursorUtil.query(MushroomObjectInfoDaoImpl.this.database, sqlQueryAcquire, false);
                try {
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(cursor.getString(0));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    sqlQueryAcquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertItem(MushroomObjectInfoDb mushroomObjectInfoDb, ContinuationImpl continuation) {
        return DbUtil.execute(this.database, new InsertObjectInfoCallable(this, mushroomObjectInfoDb), continuation);
    }

    @Override
    public final Object updateItem(MushroomObjectInfoDb mushroomObjectInfoDb, ContinuationImpl continuation) {
        return DbUtil.execute(this.database, new UpdateObjectInfoCallable(this, mushroomObjectInfoDb), continuation);
    }
}
