/*
 * Implements the collection data-access operations on a Room database, with each operation
 * packaged as a Callable and passed to CoroutinesRoom. execute runs it once for a suspend caller,
 * while createFlow reruns it and emits again when a listed table changes. Write statements and the
 * insert adapter are built once in the constructor, and every Callable shares the database field.
 * Reads of collections with items reach fillMushroomsInCollections through their query classes,
 * and that method calls fillObjectInfos. Collections, their items and each item's object info are
 * therefore resolved with batched IN queries rather than a query per row.
 */
package app.recognition.history2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.mushroom.db.MushroomInCollectionDb;
import app.mushroom.db.MushroomInCollectionWithInfoDbView;
import app.mushroom.db.MushroomObjectInfoDb;
import app.mushroom.db.MushroomsCollectionDb;
import app.mushroom.db.MushroomsCollectionWithItemsDb;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import mushroom.identifier.core.database.MushroomDatabase;

public final class MushroomCollectionDao extends MushroomsCollectionDao {
    /**
     * This database is shared by every Callable below and by the query classes, which read it
     * through this field.
     */
    public final RoomDatabase database;
    public final CollectionInsertAdapter insertAdapter;
    public final CollectionUpdateAdapter updateAdapter;
    public final DeleteDeletedQuery deleteAllStatement;
    public final UpdateAllStatement updateAllStatement;
    public final UpdateDeletedFlagQuery setSyncedStatement;
    public final DeleteOtherLocalIdsQuery localIdUpdateStatement;
    public final DeleteByLocalIdQuery deleteByLocalIdStatement;

    public MushroomCollectionDao(@NonNull MushroomDatabase db) {
        database = db;
        insertAdapter = new CollectionInsertAdapter(db, 1);
        updateAdapter = new CollectionUpdateAdapter(db, 0);
        deleteAllStatement = new DeleteDeletedQuery(db);
        updateAllStatement = new UpdateAllStatement(db);
        setSyncedStatement = new UpdateDeletedFlagQuery(db);
        localIdUpdateStatement = new DeleteOtherLocalIdsQuery(db);
        deleteByLocalIdStatement = new DeleteByLocalIdQuery(db);
    }

    @Override
    public final Object deleteByLocalId(String localId, Continuation<? super Unit> continuation) {
        // Passing true makes CoroutinesRoom run the task on the database's transaction dispatcher;
        // the task opens the transaction itself.
        MarkCollectionDeletedTask task = new MarkCollectionDeletedTask(this, localId);
        return CoroutinesRoom.execute(database, true, task, continuation);
    }

    @Override
    public final Object deleteDeleted(Continuation<? super Unit> continuation) {
        DeleteAllRecordsCallable task = new DeleteAllRecordsCallable(this);
        return CoroutinesRoom.execute(database, true, task, continuation);
    }

    @Override
    public final Object deleteAllExcept(String localId, Continuation<? super Unit> continuation) {
        // The anonymous Callable captures localId and the DAO's fields. The pooled statement is
        // acquired and bound before the try and given back in the outer finally after the
        // transaction ends.
        Callable task = new Callable() {
            @Override
            @NonNull
            public final Object call() {
                SharedSQLiteStatement pool = localIdUpdateStatement;
                SupportSQLiteStatement statement = pool.acquire();
                statement.bindString(1, localId);
                Unit result;
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    pool.release(statement);
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(database, true, task, continuation);
    }

    @Override
    public final Object getAllCollections(Continuation<? super List<MushroomsCollectionDb>> continuation) {
        // A fresh RoomSQLiteQuery with no arguments is built here, and AllCollectionsQuery
        // releases it after its single run.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM MushroomsCollectionDb", 0);
        // The cancellation signal lets the coroutine runner cancel the database query if the
        // caller's coroutine is cancelled.
        CancellationSignal signal = new CancellationSignal();
        AllCollectionsQuery query = new AllCollectionsQuery(this, statement);
        return CoroutinesRoom.execute(database, false, signal, query, continuation);
    }

    @Override
    public final Object getAllCollectionsWithItems(Continuation<? super List<MushroomsCollectionWithItemsDb>> continuation) {
        // Passes true so the two-level read in CollectionsWithMushroomsQuery runs on the
        // transaction dispatcher, matching the transaction that query opens itself; the statement
        // is released only when that query object is finalized.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM MushroomsCollectionDb", 0);
        CancellationSignal signal = new CancellationSignal();
        CollectionsWithMushroomsQuery query = new CollectionsWithMushroomsQuery(this, statement);
        return CoroutinesRoom.execute(database, true, signal, query, continuation);
    }

    @Override
    public final Flow observeCollectionsWithItems() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM MushroomsCollectionDb", 0);
        // All three tables the relation loaders read are observed, so adding an item or refreshing
        // an object info re-emits the list, not just changes to the collection rows.
        String[] tables = {"MushroomObjectInfoDb", "MushroomInCollectionDb", "MushroomsCollectionDb"};
        CollectionsWithMushroomsQuery query = new CollectionsWithMushroomsQuery(this, statement);
        return CoroutinesRoom.createFlow(database, true, tables, query);
    }

    @Override
    public final Object findRecordById(long id, Continuation<? super MushroomsCollectionDb> continuation) {
        // The statement is bound to one argument, and an id with no row gives null through
        // CollectionByIdQuery.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM MushroomsCollectionDb WHERE id = ?", 1);
        statement.bindLong(1, id);
        CancellationSignal signal = new CancellationSignal();
        CollectionByIdQuery query = new CollectionByIdQuery(this, statement);
        return CoroutinesRoom.execute(database, false, signal, query, continuation);
    }

    @Override
    public final Object findByTrackingId(String localId, Continuation<? super MushroomsCollectionDb> continuation) {
        // Filters on the localId column and reuses CollectionByIdQuery for mapping, which works
        // because that class reads columns by name and does not depend on the WHERE clause.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM MushroomsCollectionDb WHERE localId = ?", 1);
        statement.bindString(1, localId);
        CancellationSignal signal = new CancellationSignal();
        CollectionByIdQuery query = new CollectionByIdQuery(this, statement);
        return CoroutinesRoom.execute(database, false, signal, query, continuation);
    }

    @Override
    public final Object findWithItemsByLocalId(String localId, Continuation<? super MushroomsCollectionWithItemsDb> continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM MushroomsCollectionDb WHERE localId = ?", 1);
        statement.bindString(1, localId);
        CancellationSignal signal = new CancellationSignal();
        // Through the query this returns null when no collection has this localId.
        CollectionWithMushroomsQuery query = new CollectionWithMushroomsQuery(this, statement);
        return CoroutinesRoom.execute(database, true, signal, query, continuation);
    }

    @Override
    public final Flow observeWithItemsByLocalId(String localId) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM MushroomsCollectionDb WHERE localId = ?", 1);
        statement.bindString(1, localId);
        // Uses the same three-table set as the list flow, and the query object keeps its bound
        // statement for every rerun because it releases it only in finalize.
        String[] tables = {"MushroomObjectInfoDb", "MushroomInCollectionDb", "MushroomsCollectionDb"};
        CollectionWithMushroomsQuery query = new CollectionWithMushroomsQuery(this, statement);
        return CoroutinesRoom.createFlow(database, true, tables, query);
    }

    @Override
    public final Object countByTrackingId(String localId, Continuation<? super Integer> continuation) {
        // Counts rows not flagged deleted whose localId differs from the argument. With rows a and
        // b (deleted = 0) and c (deleted = 1), an argument of a gives 1.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM MushroomsCollectionDb WHERE deleted = 0 AND localId != ?", 1);
        statement.bindString(1, localId);
        CancellationSignal signal = new CancellationSignal();
        Callable query = new Callable() {
            @Override
            @NonNull
            public final Object call() {
                Cursor cursor = DBUtil.query(database, statement, false);
                try {
                    // COUNT(*) returns one row, so the 0 fallback only covers a cursor with none;
                    // the statement is released in finally, so this Callable runs once.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        };
        return CoroutinesRoom.execute(database, false, signal, query, continuation);
    }

    @Override
    public final Object insertRecord(MushroomsCollectionDb collection, Continuation<? super Long> continuation) {
        Callable task = new Callable() {
            @Override
            @NonNull
            public final Object call() {
                // The explicit transaction wraps the insert; on an exception endTransaction rolls
                // it back and the exception propagates before id is returned.
                database.beginTransaction();
                Long id;
                try {
                    // insertAndReturnId runs the INSERT OR REPLACE from CollectionInsertAdapter
                    // and yields the row id of the written row.
                    id = insertAdapter.insertAndReturnId(collection);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return id;
            }
        };
        return CoroutinesRoom.execute(database, true, task, continuation);
    }

    @Override
    public final Object markAllSynced(Continuation<? super Unit> continuation) {
        TruncateRecordsCallable task = new TruncateRecordsCallable(this);
        return CoroutinesRoom.execute(database, true, task, continuation);
    }

    @Override
    public final Object setDeletedById(long id, boolean deleted, Continuation<? super Unit> continuation) {
        // The callable takes the flag before the id, the reverse of this method's parameters.
        UpdateSyncStateCallable task = new UpdateSyncStateCallable(this, deleted, id);
        return CoroutinesRoom.execute(database, true, task, continuation);
    }

    @Override
    public final Object updateRecord(MushroomsCollectionDb collection, Continuation<? super Unit> continuation) {
        DeleteCollectionCallable task = new DeleteCollectionCallable(this, collection);
        return CoroutinesRoom.execute(database, true, task, continuation);
    }

    /**
     * Fills, in place, the item lists of a map keyed by collection id. Each key's list gets one
     * MushroomInCollectionWithInfoDbView per MushroomInCollectionDb row with that collectionId,
     * paired with its object info. Callers put an empty list under every key first, so keys with
     * no items keep their empty list.
     */
    public final void fillMushroomsInCollections(@NonNull LongSparseArray<ArrayList<MushroomInCollectionWithInfoDbView>> collections) {
        if (collections.size() == 0) {
            return;
        }
        // Too many keys for one query: load them in chunks.
        if (collections.size() > 999) {
            // 999 matches SQLite's long-standing default limit on bound parameters per statement,
            // so a larger map goes to RelationUtil to be processed in chunks through the callback
            // instead of as one oversized IN list.
            RelationUtil.recursiveFetchLongSparseArray(collections, true, new RecordUpdateCallback(this));
            return;
        }
        // Column order here fixes the indexes read below: 0 is id, 1 is collectionId, 2 is
        // objectInfoId, and so on up to 9 for synced.
        StringBuilder builder = new StringBuilder("SELECT `id`,`collectionId`,`objectInfoId`,`localId`,`serverObjectId`,`trackingId`,`addedAt`,`userImage`,`deleted`,`synced` FROM `MushroomInCollectionDb` WHERE `collectionId` IN (");
        int count = collections.size();
        // There is one placeholder per key, so 3 collection ids yield IN (?,?,?), bound at
        // positions 1 to 3 in the map's key order.
        StringUtil.appendPlaceholders(builder, count);
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.append(")").toString(), count);
        int argIndex = 1;
        for (int i = 0; i < collections.size(); i++) {
            statement.bindLong(argIndex, collections.keyAt(i));
            argIndex++;
        }
        Cursor cursor = DBUtil.query(database, statement, true);
        try {
            int collectionIdColumn = CursorUtil.getColumnIndex(cursor, "collectionId");
            // Without a collectionId column rows can't be matched to keys, so the lists are left
            // as they are.
            if (collectionIdColumn == -1) {
                return;
            }
            // Collect the referenced object info ids first, then load them all at once.
            LongSparseArray<MushroomObjectInfoDb> infos = new LongSparseArray<>();
            while (cursor.moveToNext()) {
                Long objectInfoId;
                if (cursor.isNull(2)) {
                    objectInfoId = null;
                } else {
                    objectInfoId = cursor.getLong(2);
                }
                if (objectInfoId != null) {
                    // Values start as null, and repeated info ids collapse into one key, so each
                    // info row is requested once.
                    infos.put(objectInfoId, null);
                }
            }
            // Rewinds so the second pass over the same rows starts from the first one.
            cursor.moveToPosition(-1);
            fillObjectInfos(infos);
            while (cursor.moveToNext()) {
                // Rows whose collectionId is not a key of the map are skipped.
                ArrayList<MushroomInCollectionWithInfoDbView> items = collections.get(cursor.getLong(collectionIdColumn));
                if (items != null) {
                    long id = cursor.getLong(0);
                    long collectionId = cursor.getLong(1);
                    Long objectInfoId = cursor.isNull(2) ? null : Long.valueOf(cursor.getLong(2));
                    String localId = cursor.getString(3);
                    String serverObjectId = cursor.getString(4);
                    Long trackingId = cursor.isNull(5) ? null : Long.valueOf(cursor.getLong(5));
                    long addedAt = cursor.getLong(6);
                    String userImage = cursor.isNull(7) ? null : cursor.getString(7);
                    boolean deleted = cursor.getInt(8) != 0;
                    boolean synced = cursor.getInt(9) != 0;
                    MushroomInCollectionDb item = new MushroomInCollectionDb(id, collectionId, objectInfoId, localId, serverObjectId, trackingId, addedAt, userImage, deleted, synced);
                    Long infoKey;
                    if (cursor.isNull(2)) {
                        infoKey = null;
                    } else {
                        infoKey = cursor.getLong(2);
                    }
                    // info stays null when the item has no objectInfoId or when fillObjectInfos
                    // found no row for it, since that key still holds its null placeholder.
                    MushroomObjectInfoDb info = infoKey != null ? infos.get(infoKey.longValue()) : null;
                    // Items are appended in cursor order, after anything already in the list.
                    items.add(new MushroomInCollectionWithInfoDbView(item, info));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Replaces each value of a map keyed by object info id with the MushroomObjectInfoDb row of
     * that id, and ids with no row keep their null value. Batching matches
     * fillMushroomsInCollections: nothing happens on an empty map, the work is chunked above 999
     * keys, and otherwise it runs one IN query.
     */
    public final void fillObjectInfos(@NonNull LongSparseArray<MushroomObjectInfoDb> infos) {
        if (infos.size() == 0) {
            return;
        }
        // Too many keys for one query: load them in chunks.
        if (infos.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(infos, false, new RecordDeleteCallback(this));
            return;
        }
        // Positions 0 to 10 read below follow this column list, so reordering it means changing
        // the getLong and getString indexes too.
        StringBuilder builder = new StringBuilder("SELECT `id`,`serverObjectId`,`name`,`cname`,`genus`,`image`,`commonNames`,`tags`,`loadTimeStamp`,`ref`,`contentId` FROM `MushroomObjectInfoDb` WHERE `id` IN (");
        int count = infos.size();
        StringUtil.appendPlaceholders(builder, count);
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.append(")").toString(), count);
        int argIndex = 1;
        for (int i = 0; i < infos.size(); i++) {
            statement.bindLong(argIndex, infos.keyAt(i));
            argIndex++;
        }
        Cursor cursor = DBUtil.query(database, statement, false);
        try {
            int idColumn = CursorUtil.getColumnIndex(cursor, "id");
            // Without an id column no row can be matched, so the map keeps its null values.
            if (idColumn == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                long key = cursor.getLong(idColumn);
                // Only ids present as keys are written, and put on an existing key overwrites the
                // null placeholder without changing the key set the caller iterates.
                if (infos.containsKey(key)) {
                    long id = cursor.getLong(0);
                    String serverObjectId = cursor.getString(1);
                    String name = cursor.isNull(2) ? null : cursor.getString(2);
                    String cname = cursor.isNull(3) ? null : cursor.getString(3);
                    String genus = cursor.isNull(4) ? null : cursor.getString(4);
                    String image = cursor.isNull(5) ? null : cursor.getString(5);
                    String commonNames = cursor.isNull(6) ? null : cursor.getString(6);
                    String tags = cursor.isNull(7) ? null : cursor.getString(7);
                    long loadTimeStamp = cursor.getLong(8);
                    String ref = cursor.isNull(9) ? null : cursor.getString(9);
                    String contentId = cursor.isNull(10) ? null : cursor.getString(10);
                    infos.put(key, new MushroomObjectInfoDb(id, serverObjectId, name, cname, genus, image, commonNames, tags, loadTimeStamp, ref, contentId));
                }
            }
        } finally {
            cursor.close();
        }
    }
}
