/*
 * Inserts one recognition history record through the DAO's insertAdapter inside a transaction and
 * returns the row id the adapter reports, boxed as a Long.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import app.mushroom.db.RecognitionHistoryRecordDb;

public final class InsertRecordIdCallable implements Callable {
    public final RecognitionHistoryDao dao;
    public final RecognitionHistoryRecordDb record;


    public InsertRecordIdCallable(RecognitionHistoryDao dao, RecognitionHistoryRecordDb record) {
        this.dao = dao;
        this.record = record;
    }

    @Override
    @NonNull
    public Object call() {
        RecognitionHistoryDao dao = this.dao;
        RoomDatabase database = dao.database;
        database.beginTransaction();
        Long id;
        try {
            // If the insert throws, setTransactionSuccessful is skipped, endTransaction rolls
            // back, and the exception propagates, so no id is returned.
            id = dao.insertAdapter.insertAndReturnId(this.record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return id;
    }
}
