/*
 * Runs the DAO's setSyncedStatement with a sync flag and a row id bound, inside one transaction on
 * the DAO's database, and returns Kotlin Unit.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateSyncStateCallable implements Callable {

    public final MushroomCollectionDao dao;

    public final boolean synced;

    public final long id;


    public UpdateSyncStateCallable(MushroomCollectionDao dao, boolean synced, long id) {
        this.dao = dao;
        this.synced = synced;
        this.id = id;
    }


    @Override
    @NonNull
    public Object call() {
        SharedSQLiteStatement  __preparedStmtOfUpdateSyncState = dao.setSyncedStatement;
        RoomDatabase database = dao.database;
        SupportSQLiteStatement stmt = __preparedStmtOfUpdateSyncState.acquire();
        // The boolean is stored as an integer, with true binding 1 and false binding 0, in the
        // first placeholder. The id fills the second, so the statement's placeholders must appear
        // in that order.
        stmt.bindLong(1, this.synced ? 1 : 0);
        stmt.bindLong(2, this.id);
        try {
            database.beginTransaction();
            try {
                // If the update throws, setTransactionSuccessful is skipped and endTransaction
                // rolls back; the outer finally still releases the statement.
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateSyncState.release(stmt);
        }
    }

}
