package app.recognition.history2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.mushroom.db.MushroomInCollectionDb;
import app.mushroom.db.MushroomInCollectionWithInfoDbView;
import app.mushroom.db.MushroomObjectInfoDb;
import app.mushroom.db.MushroomsCollectionDb;

import kotlin.Unit;

import mushroom.identifier.core.database.MushroomDatabase;

public final class MushroomCollectionDao extends RecordHistoryDao {
    public final F2.q_2 database;
    public final CollectionInsertAdapter insertAdapter;
    public final CollectionUpdateAdapter updateAdapter;
    public final DeleteAllStatement deleteAllStatement;
    public final UpdateAllStatement updateAllStatement;
    public final SetSyncedStatement setSyncedStatement;
    public final LocalIdUpdateStatement localIdUpdateStatement;
    public final DeleteByLocalIdStatement deleteByLocalIdStatement;

    public MushroomCollectionDao(@NonNull MushroomDatabase db) {
        database = db;
        insertAdapter = new CollectionInsertAdapter(db, 1);
        updateAdapter = new CollectionUpdateAdapter(db, 0);
        deleteAllStatement = new DeleteAllStatement(db);
        updateAllStatement = new UpdateAllStatement(db);
        setSyncedStatement = new SetSyncedStatement(db);
        localIdUpdateStatement = new LocalIdUpdateStatement(db);
        deleteByLocalIdStatement = new DeleteByLocalIdStatement(db);
    }

    @Override
    public final Object markCollectionDeleted(String localId, MarkDeletedContinuation continuation) {
        MarkCollectionDeletedTask task = new MarkCollectionDeletedTask(this, localId);
        return F2.e_2.b(database, task, continuation);
    }

    @Override
    public final Object deleteAll(DeleteAllContinuation continuation) {
        DeleteAllTask task = new DeleteAllTask(this);
        return F2.e_2.b(database, task, continuation);
    }

    @Override
    public final Object updateByLocalId(String localId, g7.a_2<? super Unit> continuation) {
        Callable task = new Callable() {
            @Override
            @NonNull
            public final Object call() {
                F2.u_2 pool = localIdUpdateStatement;
                J2.f_2 statement = pool.a();
                statement.s(1, localId);
                Unit result;
                try {
                    database.c();
                    try {
                        statement.w();
                        database.o();
                        result = Unit.a;
                    } finally {
                        database.j();
                    }
                } finally {
                    pool.d(statement);
                }
                return result;
            }
        };
        return F2.e_2.b(database, task, continuation);
    }

    @Override
    public final Object getAllCollections(AllCollectionsContinuation continuation) {
        F2.s_2 statement = F2.s_2.i(0, "SELECT * FROM MushroomsCollectionDb");
        CancellationSignal signal = new CancellationSignal();
        AllCollectionsQuery query = new AllCollectionsQuery(this, statement);
        return F2.e_2.c(database, false, signal, query, continuation);
    }

    @Override
    public final Object getAllCollectionsWithItems(Ab.d_2 continuation) {
        F2.s_2 statement = F2.s_2.i(0, "SELECT * FROM MushroomsCollectionDb");
        CancellationSignal signal = new CancellationSignal();
        AllCollectionsWithMushroomsQuery query = new AllCollectionsWithMushroomsQuery(this, statement);
        return F2.e_2.c(database, true, signal, query, continuation);
    }

    @Override
    public final L8.b0_2 observeCollectionsWithItems() {
        F2.s_2 statement = F2.s_2.i(0, "SELECT * FROM MushroomsCollectionDb");
        String[] tables = {"MushroomObjectInfoDb", "MushroomInCollectionDb", "MushroomsCollectionDb"};
        CollectionsWithMushroomsQuery query = new CollectionsWithMushroomsQuery(this, statement);
        return F2.e_2.a(database, true, tables, query);
    }

    @Override
    public final Object findRecordById(long id, CollectionUpdateContinuation continuation) {
        F2.s_2 statement = F2.s_2.i(1, "SELECT * FROM MushroomsCollectionDb WHERE id = ?");
        statement.P(1, id);
        CancellationSignal signal = new CancellationSignal();
        CollectionByIdQuery query = new CollectionByIdQuery(this, statement);
        return F2.e_2.c(database, false, signal, query, continuation);
    }

    @Override
    public final Object findByTrackingId(String localId, i7.c_2 continuation) {
        F2.s_2 statement = F2.s_2.i(1, "SELECT * FROM MushroomsCollectionDb WHERE localId = ?");
        statement.s(1, localId);
        CancellationSignal signal = new CancellationSignal();
        CollectionByLocalIdQuery query = new CollectionByLocalIdQuery(this, statement);
        return F2.e_2.c(database, false, signal, query, continuation);
    }

    @Override
    public final Object findWithItemsByLocalId(String localId, CollectionWithItemsContinuation continuation) {
        F2.s_2 statement = F2.s_2.i(1, "SELECT * FROM MushroomsCollectionDb WHERE localId = ?");
        statement.s(1, localId);
        CancellationSignal signal = new CancellationSignal();
        FindCollectionWithMushroomsQuery query = new FindCollectionWithMushroomsQuery(this, statement);
        return F2.e_2.c(database, true, signal, query, continuation);
    }

    @Override
    public final L8.b0_2 observeWithItemsByLocalId(String localId) {
        F2.s_2 statement = F2.s_2.i(1, "SELECT * FROM MushroomsCollectionDb WHERE localId = ?");
        statement.s(1, localId);
        String[] tables = {"MushroomObjectInfoDb", "MushroomInCollectionDb", "MushroomsCollectionDb"};
        CollectionWithMushroomsQuery query = new CollectionWithMushroomsQuery(this, statement);
        return F2.e_2.a(database, true, tables, query);
    }

    @Override
    public final Object countByTrackingId(String localId, g7.a_2<? super Integer> continuation) {
        F2.s_2 statement = F2.s_2.i(1, "SELECT COUNT(*) FROM MushroomsCollectionDb WHERE deleted = 0 AND localId != ?");
        statement.s(1, localId);
        CancellationSignal signal = new CancellationSignal();
        Callable query = new Callable() {
            @Override
            @NonNull
            public final Object call() {
                Cursor cursor = H2.b_2.b(database, statement, false);
                try {
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                    statement.k();
                }
            }
        };
        return F2.e_2.c(database, false, signal, query, continuation);
    }

    @Override
    public final Object insertRecord(MushroomsCollectionDb collection, g7.a_2<? super Long> continuation) {
        Callable task = new Callable() {
            @Override
            @NonNull
            public final Object call() {
                database.c();
                Long id;
                try {
                    id = insertAdapter.h(collection);
                    database.o();
                } finally {
                    database.j();
                }
                return id;
            }
        };
        return F2.e_2.b(database, task, continuation);
    }

    @Override
    public final Object updateAll(UpdateAllContinuation continuation) {
        UpdateAllTask task = new UpdateAllTask(this);
        return F2.e_2.b(database, task, continuation);
    }

    @Override
    public final Object setSyncedById(long id, boolean synced, SetSyncedContinuation continuation) {
        SetSyncedTask task = new SetSyncedTask(this, synced, id);
        return F2.e_2.b(database, task, continuation);
    }

    @Override
    public final Object updateRecord(MushroomsCollectionDb collection, CollectionUpdateContinuation continuation) {
        UpdateRecordTask task = new UpdateRecordTask(this, collection);
        return F2.e_2.b(database, task, continuation);
    }

    public final void fillMushroomsInCollections(@NonNull W.l_2<ArrayList<MushroomInCollectionWithInfoDbView>> collections) {
        if (collections.l() == 0) {
            return;
        }
        // Too many keys for one query: load them in chunks.
        if (collections.l() > 999) {
            H2.c_2.a(collections, true, new MushroomsInCollectionsFetcher(this));
            return;
        }
        StringBuilder builder = E3.j_2.b("SELECT `id`,`collectionId`,`objectInfoId`,`localId`,`serverObjectId`,`trackingId`,`addedAt`,`userImage`,`deleted`,`synced` FROM `MushroomInCollectionDb` WHERE `collectionId` IN (");
        int count = collections.l();
        H2.d_2.a(count, builder);
        F2.s_2 statement = F2.s_2.i(count, builder.append(")").toString());
        int argIndex = 1;
        for (int i = 0; i < collections.l(); i++) {
            statement.P(argIndex, collections.h(i));
            argIndex++;
        }
        Cursor cursor = H2.b_2.b(database, statement, true);
        try {
            int collectionIdColumn = H2.a_2.a(cursor, "collectionId");
            if (collectionIdColumn == -1) {
                return;
            }
            // Collect the referenced object info ids first, then load them all at once.
            W.l_2<MushroomObjectInfoDb> infos = new W.l_2<>();
            while (cursor.moveToNext()) {
                Long objectInfoId;
                if (cursor.isNull(2)) {
                    objectInfoId = null;
                } else {
                    objectInfoId = cursor.getLong(2);
                }
                if (objectInfoId != null) {
                    infos.j(null, objectInfoId);
                }
            }
            cursor.moveToPosition(-1);
            fillObjectInfos(infos);
            while (cursor.moveToNext()) {
                ArrayList<MushroomInCollectionWithInfoDbView> items = collections.f(cursor.getLong(collectionIdColumn));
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
                    MushroomObjectInfoDb info = infoKey != null ? infos.f(infoKey.longValue()) : null;
                    items.add(new MushroomInCollectionWithInfoDbView(item, info));
                }
            }
        } finally {
            cursor.close();
        }
    }

    public final void fillObjectInfos(@NonNull W.l_2<MushroomObjectInfoDb> infos) {
        if (infos.l() == 0) {
            return;
        }
        // Too many keys for one query: load them in chunks.
        if (infos.l() > 999) {
            H2.c_2.a(infos, false, new ObjectInfosFetcher(this));
            return;
        }
        StringBuilder builder = E3.j_2.b("SELECT `id`,`serverObjectId`,`name`,`cname`,`genus`,`image`,`commonNames`,`tags`,`loadTimeStamp`,`ref`,`contentId` FROM `MushroomObjectInfoDb` WHERE `id` IN (");
        int count = infos.l();
        H2.d_2.a(count, builder);
        F2.s_2 statement = F2.s_2.i(count, builder.append(")").toString());
        int argIndex = 1;
        for (int i = 0; i < infos.l(); i++) {
            statement.P(argIndex, infos.h(i));
            argIndex++;
        }
        Cursor cursor = H2.b_2.b(database, statement, false);
        try {
            int idColumn = H2.a_2.a(cursor, "id");
            if (idColumn == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                long key = cursor.getLong(idColumn);
                if (infos.e(key)) {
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
                    infos.j(new MushroomObjectInfoDb(id, serverObjectId, name, cname, genus, image, commonNames, tags, loadTimeStamp, ref, contentId), key);
                }
            }
        } finally {
            cursor.close();
        }
    }
}
