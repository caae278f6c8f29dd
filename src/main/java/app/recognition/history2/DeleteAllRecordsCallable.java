/*
 * Executes the statement held in the DAO's deleteAllStatement field as one transaction on the
 * DAO's Room database. It takes no bound parameters and returns Kotlin Unit, so it can run as a
 * Callable.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteAllRecordsCallable implements Callable {
    public final MushroomCollectionDao dao;


    public DeleteAllRecordsCallable(MushroomCollectionDao dao) {
        this.dao = dao;
    }

    @Override
    @NonNull
    public Object call() {
        SharedSQLiteStatement __preparedStmtOfDeleteAllRecords = dao.deleteAllStatement;
        RoomDatabase database = dao.database;
        // acquire() hands out the shared compiled statement. The outer finally gives it back with
        // release() even when beginTransaction or the update throws, so later callers can reuse
        // it.
        SupportSQLiteStatement stmt = __preparedStmtOfDeleteAllRecords.acquire();
        try {
            database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                // Marking success before endTransaction is what commits; if executeUpdateDelete
                // throws, this call is skipped and endTransaction rolls back.
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAllRecords.release(stmt);
        }
    }
}
