/*
 * Runs a history-record query and pairs each row with its object info, all inside one transaction
 * on the DAO's database. A first pass over the cursor gathers the firstServerObjectId values as
 * map keys. The DAO's loadObjectInfos then receives that map, and a second pass builds each record
 * and looks up its info by the same key. The result is an ArrayList of
 * RecognitionHistoryRecordWithObjectInfoDb in cursor order.
 */
package app.recognition.history2;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.mushroom.db.MushroomObjectInfoDb;
import app.mushroom.db.RecognitionHistoryRecordDb;
import app.mushroom.db.RecognitionHistoryRecordWithObjectInfoDb;

public final class QueryRecordsWithMappingCallable implements Callable {
    public final RecognitionHistoryDao dao;
    public final RoomSQLiteQuery query;

    public QueryRecordsWithMappingCallable(RecognitionHistoryDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    @NonNull
    public Object call() {
        RoomDatabase database = this.dao.database;
        // The record query and the object-info lookups made by loadObjectInfos share this one
        // transaction, which commits only after the whole list is built.
        database.beginTransaction();
        try {
            Cursor queryResult = DBUtil.query(database, this.query, true);
            try {
                String str = "id";
                // getColumnIndexOrThrow fails when a column is absent, so a query missing any of
                // these seven columns throws before any row is read.
                int indexOrThrow = CursorUtil.getColumnIndexOrThrow(queryResult, str);
                String str2 = "trackingId";
                int indexOrThrow2 = CursorUtil.getColumnIndexOrThrow(queryResult, str2);
                String str3 = "userImage";
                int indexOrThrow3 = CursorUtil.getColumnIndexOrThrow(queryResult, str3);
                String str4 = "serverObjectIds";
                int indexOrThrow4 = CursorUtil.getColumnIndexOrThrow(queryResult, str4);
                String str5 = "objectsProbability";
                int indexOrThrow5 = CursorUtil.getColumnIndexOrThrow(queryResult, str5);
                String str6 = "firstServerObjectId";
                int indexOrThrow6 = CursorUtil.getColumnIndexOrThrow(queryResult, str6);
                String str7 = "date";
                int indexOrThrow7 = CursorUtil.getColumnIndexOrThrow(queryResult, str7);
                // Collect the referenced object ids first so their infos can be loaded in one pass.
                ArrayMap arrayMap = new ArrayMap();
                while (queryResult.moveToNext()) {
                    // Duplicate ids collapse into one key. For example, two rows that both
                    // reference id "a" produce a single map entry and later share the same info
                    // object.
                    arrayMap.put(queryResult.getString(indexOrThrow6), null);
                }
                // Position -1 sits before the first row, so the next moveToNext lands on row 0 and
                // the second loop visits every row again.
                queryResult.moveToPosition(-1);
                this.dao.loadObjectInfos(arrayMap);
                ArrayList arrayList = new ArrayList(queryResult.getCount());
                while (queryResult.moveToNext()) {
                    // userImage is the only column checked for SQL NULL. The constructor takes
                    // values in the order id, trackingId, userImage, serverObjectIds,
                    // objectsProbability, firstServerObjectId, date.
                    RecognitionHistoryRecordDb recognitionHistoryRecordDb = new RecognitionHistoryRecordDb(queryResult.getLong(indexOrThrow), queryResult.getLong(indexOrThrow2), queryResult.isNull(indexOrThrow3) ? null : queryResult.getString(indexOrThrow3), queryResult.getString(indexOrThrow4), queryResult.getString(indexOrThrow5), queryResult.getString(indexOrThrow6), queryResult.getLong(indexOrThrow7));
                    // If loadObjectInfos leaves a key mapped to null, the record is still added,
                    // paired with null info, rather than dropped.
                    MushroomObjectInfoDb mushroomObjectInfoDb = (MushroomObjectInfoDb) arrayMap.get(queryResult.getString(indexOrThrow6));
                    arrayList.add(new RecognitionHistoryRecordWithObjectInfoDb(recognitionHistoryRecordDb, mushroomObjectInfoDb));
                }
                database.setTransactionSuccessful();
                return arrayList;
            } finally {
                queryResult.close();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * call() never releases the query, so it is released only when the garbage collector finalizes
     * this callable.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
