package app.recognition.history2;

import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.mushroom.db.MushroomInCollectionWithInfoDbView;
import app.mushroom.db.MushroomsCollectionDb;
import app.mushroom.db.MushroomsCollectionWithItemsDb;

public final class CollectionsWithMushroomsQuery implements Callable {
    public final MushroomCollectionDao dao;
    public final F2.s_2 statement;

    public CollectionsWithMushroomsQuery(MushroomCollectionDao dao, F2.s_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    @NonNull
    public final Object call() {
        MushroomCollectionDao dao2 = this.dao;
        F2.q_2 database = dao2.database;
        database.c();
        try {
            Cursor cursor = H2.b_2.b(database, this.statement, true);
            try {
                int columnId = H2.a_2.b(cursor, "id");
                int columnLocalId = H2.a_2.b(cursor, "localId");
                int columnTitle = H2.a_2.b(cursor, "title");
                int columnCreatedAt = H2.a_2.b(cursor, "createdAt");
                int columnDeleted = H2.a_2.b(cursor, "deleted");
                int columnSynced = H2.a_2.b(cursor, "synced");
                W.l_2<ArrayList<MushroomInCollectionWithInfoDbView>> itemsMap = new W.l_2<>();
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(columnId);
                    if (!itemsMap.e(id)) {
                        itemsMap.j(new ArrayList<>(), id);
                    }
                }
                cursor.moveToPosition(-1);
                dao2.fillMushroomsInCollections(itemsMap);
                ArrayList<MushroomsCollectionWithItemsDb> destination = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(columnId);
                    String localId = cursor.getString(columnLocalId);
                    String title = null;
                    if (!cursor.isNull(columnTitle)) {
                        title = cursor.getString(columnTitle);
                    }
                    Long createdAt = cursor.isNull(columnCreatedAt) ? null : cursor.getLong(columnCreatedAt);
                    boolean deleted = cursor.getInt(columnDeleted) != 0;
                    boolean synced = cursor.getInt(columnSynced) != 0;
                    MushroomsCollectionDb collection = new MushroomsCollectionDb(id, localId, title, createdAt, deleted, synced);
                    ArrayList<MushroomInCollectionWithInfoDbView> items = itemsMap.f(cursor.getLong(columnId));
                    destination.add(new MushroomsCollectionWithItemsDb(collection, items));
                }
                database.o();
                return destination;
            } finally {
                cursor.close();
            }
        } finally {
            database.j();
        }
    }

    @Override
    public final void finalize() {
        this.statement.k();
    }
}
