/*
 * Implements data access for collection items on Room. The constructor builds an insertion
 * adapter, an update adapter and a set of reusable SQL statements, and each public method wraps
 * one of them in a Callable run by CoroutinesRoom. Writes acquire a shared statement, bind
 * arguments, execute it inside their own transaction and release it in finally. Reads bind a
 * pooled RoomSQLiteQuery and pass it to a separate callable class that maps the cursor rows.
 * getByLocalId instead returns a Flow that reruns its query whenever the MushroomInCollectionDb
 * table changes.
 */
package app.recognition.history2;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.Flow;

import app.mushroom.db.MushroomInCollectionDb;

public final class MushroomInCollectionDaoImpl extends MushroomInCollectionDao {
    /**
     * Fields are public so that the separate callable classes in this package can reach the
     * database and the shared statements.
     */
    public final RoomDatabase __db;

    /**
     * Writes whole entities with INSERT OR REPLACE; insertItem uses it to get back the row id.
     */
    public final EntityInsertionAdapter __insertionAdapterOfMushroomInCollectionDb;

    /**
     * Rewrites every column of the row whose id matches the entity's id; it is used through
     * UpdateCallable.
     */
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfMushroomInCollectionDb;

    /**
     * Each SharedSQLiteStatement below compiles its SQL once and hands it out through acquire;
     * callers must bind fresh arguments each time and release it afterwards so others can reuse
     * it.
     */
    public final SharedSQLiteStatement __preparedStmtOfSetDeletedByLocalId;

    public final SharedSQLiteStatement __preparedStmtOfSetDeletedByCollectionId;

    public final SharedSQLiteStatement __preparedStmtOfMarkAllSynced;

    public final SharedSQLiteStatement __preparedStmtOfUpdateObjectInfoId;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByLocalId;

    public final SharedSQLiteStatement __preparedStmtOfDeleteDeleted;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public MushroomInCollectionDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMushroomInCollectionDb = new EntityInsertionAdapter(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so the database can assign the key for a
                // new item; any other id is stored as given, and OR REPLACE overwrites a row that
                // clashes with it.
                return "INSERT OR REPLACE INTO `MushroomInCollectionDb` (`id`,`collectionId`,`objectInfoId`,`localId`,`serverObjectId`,`trackingId`,`addedAt`,`userImage`,`deleted`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final Object o) {
                // Room passes the entity as Object, and the cast expects only
                // MushroomInCollectionDb values to reach this adapter.
                final MushroomInCollectionDb entity = (MushroomInCollectionDb) o;
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.collectionId);
                // Parameter indexes start at 1 and follow the column list above; nullable fields
                // bind NULL explicitly because bindLong and bindString need a value.
                if (entity.objectInfoId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.objectInfoId);
                }
                // localId and serverObjectId are bound without a null check, so both must be set
                // before insert.
                statement.bindString(4, entity.localId);
                statement.bindString(5, entity.serverObjectId);
                if (entity.trackingId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.trackingId);
                }
                statement.bindLong(7, entity.addedAt);
                if (entity.userImage == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.userImage);
                }
                // Booleans are stored as 1 or 0, matching the != 0 reads in the query callables.
                final int _tmp = entity.deleted ? 1 : 0;
                statement.bindLong(9, _tmp);
                final int _tmp_1 = entity.synced ? 1 : 0;
                statement.bindLong(10, _tmp_1);
            }
        };
        this.__updateAdapterOfMushroomInCollectionDb = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The row is found by its current id, so all columns change but the row identity
                // stays; UPDATE OR ABORT stops the statement on a constraint conflict, and an id
                // that is not in the table updates nothing.
                return "UPDATE OR ABORT `MushroomInCollectionDb` SET `id` = ?,`collectionId` = ?,`objectInfoId` = ?,`localId` = ?,`serverObjectId` = ?,`trackingId` = ?,`addedAt` = ?,`userImage` = ?,`deleted` = ?,`synced` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final Object o) {
                final MushroomInCollectionDb entity = (MushroomInCollectionDb) o;
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.collectionId);
                if (entity.objectInfoId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.objectInfoId);
                }
                statement.bindString(4, entity.localId);
                statement.bindString(5, entity.serverObjectId);
                if (entity.trackingId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.trackingId);
                }
                statement.bindLong(7, entity.addedAt);
                if (entity.userImage == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.userImage);
                }
                final int _tmp = entity.deleted ? 1 : 0;
                statement.bindLong(9, _tmp);
                final int _tmp_1 = entity.synced ? 1 : 0;
                statement.bindLong(10, _tmp_1);
                // Index 11 is the WHERE id = ? parameter, bound from the same id as index 1.
                statement.bindLong(11, entity.id);
            }
        };
        // Soft delete: flips the deleted flag for rows with a given localId instead of removing
        // them.
        this.__preparedStmtOfSetDeletedByLocalId = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE MushroomInCollectionDb SET deleted = ? WHERE localId = ?";
                return _query;
            }
        };
        // Applies the same soft delete to every row of one collection; it is used by
        // SetDeletedByCollectionIdCallable.
        this.__preparedStmtOfSetDeletedByCollectionId = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE MushroomInCollectionDb SET deleted = ? WHERE collectionId = ?";
                return _query;
            }
        };
        // This statement is created but never kept or used.
        new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE MushroomInCollectionDb SET synced = 0 WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfMarkAllSynced = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE MushroomInCollectionDb SET synced = 1";
                return _query;
            }
        };
        // Points a row at a different object info record; the first argument is the new
        // objectInfoId and the second is the row id.
        this.__preparedStmtOfUpdateObjectInfoId = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE MushroomInCollectionDb SET objectInfoId = ? WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByLocalId = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM MushroomInCollectionDb WHERE localId = ?";
                return _query;
            }
        };
        // Permanently removes rows that were flagged as deleted earlier.
        this.__preparedStmtOfDeleteDeleted = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM MushroomInCollectionDb WHERE deleted = 1";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM MushroomInCollectionDb";
                return _query;
            }
        };
    }

    @Override
    public Object insertItem(final MushroomInCollectionDb item,
            final Continuation<? super Long> continuation) {
        // The true argument selects Room's transaction context for write work; the callable still
        // begins its own transaction around the insert.
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            @NonNull
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // insertAndReturnId gives the id of the new or replaced row; when the input id
                    // is 0, this is the key the database picked.
                    final Long _result = __insertionAdapterOfMushroomInCollectionDb.insertAndReturnId(item);
                    // Without this call, the endTransaction in finally rolls the insert back,
                    // which is what happens when insertion throws.
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object upsertItem(final MushroomInCollectionDb item,
            final Continuation<? super Unit> continuation) {
        // Delegates to UpdateCallable, which updates the existing row that has the item's id
        // rather than inserting one.
        return CoroutinesRoom.execute(__db, true, new UpdateCallable(this, item), continuation);
    }

    @Override
    public Object setDeleted(final String localId, final boolean deleted,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfSetDeletedByLocalId.acquire();
                // Arguments are bound before the transaction opens: index 1 is the deleted flag as
                // 1 or 0, and index 2 is the localId.
                int _argIndex = 1;
                final int _tmp = deleted ? 1 : 0;
                _stmt.bindLong(_argIndex, _tmp);
                _argIndex = 2;
                _stmt.bindString(_argIndex, localId);
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // Release sits in the outer finally, so the shared statement is returned even
                    // when beginTransaction or the update throws.
                    __preparedStmtOfSetDeletedByLocalId.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object setDeletedByCollectionId(final long collectionId, final boolean deleted,
            final Continuation<? super Unit> continuation) {
        // Example: collectionId 7 with deleted true sets deleted = 1 on every row whose
        // collectionId is 7.
        return CoroutinesRoom.execute(__db, true, new SetDeletedByCollectionIdCallable(this, deleted, collectionId), continuation);
    }

    @Override
    public Object deleteByLocalId(final String localId, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLocalId.acquire();
                int _argIndex = 1;
                _stmt.bindString(_argIndex, localId);
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteByLocalId.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object markAllSynced(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new MarkAllSyncedCallable(this), continuation);
    }

    @Override
    public Object updateObjectInfoId(final long id, final long end,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateObjectInfoId.acquire();
                int _argIndex = 1;
                // end becomes the new objectInfoId and id selects the row, matching the parameter
                // order of the UPDATE.
                _stmt.bindLong(_argIndex, end);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, id);
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfUpdateObjectInfoId.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteDeleted(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new DeleteDeletedCallable(this), continuation);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new DeleteAllCallable(this), continuation);
    }

    @Override
    public Object getAll(final Continuation<? super List<MushroomInCollectionDb>> continuation) {
        final String _sql = "SELECT * FROM MushroomInCollectionDb";
        // A pooled query with zero arguments; GetAllCallable releases it after reading.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The cancellation signal lets Room abort the running read if the calling coroutine is
        // cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new GetAllCallable(this, _statement), continuation);
    }

    @Override
    public Flow<MushroomInCollectionDb> getByLocalId(final String localId) {
        final String _sql = "SELECT * FROM MushroomInCollectionDb WHERE localId = ?";
        // The query is bound once here and reused by every rerun of the flow.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, localId);
        // createFlow watches the MushroomInCollectionDb table and reruns GetByLocalIdCallable
        // after each change to it, emitting the row or null.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"MushroomInCollectionDb"}, new GetByLocalIdCallable(this, _statement));
    }

    @Override
    public Object getByCollectionId(final long collectionId,
            final Continuation<? super List<MushroomInCollectionDb>> continuation) {
        final String _sql = "SELECT * FROM MushroomInCollectionDb WHERE collectionId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, collectionId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new GetByCollectionIdCallable(this, _statement), continuation);
    }

    @Override
    public Object count(final long excludeCollectionId, final Continuation<? super Integer> continuation) {
        // Example: rows in collections 1 (not deleted), 2 (deleted) and 3 (not deleted), with
        // excludeCollectionId 3, give a count of 1.
        final String _sql = "SELECT COUNT(*) FROM MushroomInCollectionDb WHERE deleted = 0 AND collectionId != ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, excludeCollectionId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // CountCallable returns 0 rather than null if the query yields no row.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CountCallable(this, _statement), continuation);
    }
}
