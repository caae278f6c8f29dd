/*
 * Executes the statement held in the DAO's updateAllStatement field with no bound parameters,
 * inside one transaction on the DAO's database, and returns Kotlin Unit.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class TruncateRecordsCallable implements Callable {
    public final MushroomCollectionDao dao;


    public TruncateRecordsCallable(MushroomCollectionDao dao) {
        this.dao = dao;
    }

    @Override
    @NonNull
    public Object call() {
        SharedSQLiteStatement  __preparedStmtOfTruncate = dao.updateAllStatement;
        RoomDatabase database = dao.database;
        // The acquired shared statement is handed back in the outer finally even when the
        // transaction or the update throws.
        SupportSQLiteStatement stmt = __preparedStmtOfTruncate.acquire();
        try {
            database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                // The commit happens only when the update completes; otherwise endTransaction
                // rolls the work back.
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            __preparedStmtOfTruncate.release(stmt);
        }

    }
}
