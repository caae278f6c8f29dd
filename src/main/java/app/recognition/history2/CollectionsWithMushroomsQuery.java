/*
 * Loads every collection row the statement yields, each paired with its items and their object
 * info, all within one transaction. The cursor is walked twice. The first pass registers each
 * collection id with an empty list, and the DAO's fillMushroomsInCollections then fills those
 * lists in one batched lookup. The second pass builds a MushroomsCollectionWithItemsDb per row.
 * The statement is released only in finalize, so one instance can be rerun, as the observing Flow
 * in the DAO does.
 */
package app.recognition.history2;

import android.database.Cursor;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.mushroom.db.MushroomInCollectionWithInfoDbView;
import app.mushroom.db.MushroomsCollectionDb;
import app.mushroom.db.MushroomsCollectionWithItemsDb;

public final class CollectionsWithMushroomsQuery implements Callable {
    public final MushroomCollectionDao dao;
    public final RoomSQLiteQuery statement;

    public CollectionsWithMushroomsQuery(MushroomCollectionDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    @NonNull
    public final Object call() {
        MushroomCollectionDao dao2 = this.dao;
        RoomDatabase database = dao2.database;
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, this.statement, true);
            try {
                int columnId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int columnLocalId = CursorUtil.getColumnIndexOrThrow(cursor, "localId");
                int columnTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int columnCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                int columnDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                int columnSynced = CursorUtil.getColumnIndexOrThrow(cursor, "synced");
                LongSparseArray<ArrayList<MushroomInCollectionWithInfoDbView>> itemsMap = new LongSparseArray<>();
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(columnId);
                    // The containsKey check keeps one list per id, so two rows with the same id
                    // would end up sharing the same item list.
                    if (!itemsMap.containsKey(id)) {
                        itemsMap.put(id, new ArrayList<>());
                    }
                }
                // The second pass uses moveToNext, so the cursor must be put back before the first
                // row; without this the loop would find nothing and an empty list would be
                // returned.
                cursor.moveToPosition(-1);
                dao2.fillMushroomsInCollections(itemsMap);
                // With no rows the map stays empty, the fill call returns at once, and an empty
                // list is returned.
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
                    ArrayList<MushroomInCollectionWithInfoDbView> items = itemsMap.get(cursor.getLong(columnId));
                    destination.add(new MushroomsCollectionWithItemsDb(collection, items));
                }
                database.setTransactionSuccessful();
                return destination;
            } finally {
                cursor.close();
            }
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }
}
