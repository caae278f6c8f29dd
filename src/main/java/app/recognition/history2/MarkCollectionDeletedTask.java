/*
 * Runs the DAO's shared statement for a given localId inside a transaction and returns Kotlin's
 * Unit for the suspend caller.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class MarkCollectionDeletedTask implements Callable {
    public final MushroomCollectionDao dao;
    public final String localId;

    public MarkCollectionDeletedTask(MushroomCollectionDao dao, String localId) {
        this.dao = dao;
        this.localId = localId;
    }

    @Override
    @NonNull
    public final Object call() {
        MushroomCollectionDao dao2 = this.dao;
        SharedSQLiteStatement pool = dao2.deleteByLocalIdStatement;
        RoomDatabase database = dao2.database;
        // The statement comes from a pool tied to that DAO field, so it is given back in the outer
        // finally, after the transaction ends, whether the update succeeds or throws.
        SupportSQLiteStatement statement = pool.acquire();
        statement.bindString(1, this.localId);
        try {
            database.beginTransaction();
            try {
                // The number of affected rows returned here is discarded.
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            pool.release(statement);
        }
    }
}
