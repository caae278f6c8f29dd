/*
 * Deletes every row of MushroomObjectInfoDb as one unit of work for CoroutinesRoom.execute, called
 * from deleteAll. It borrows the DAO's shared delete-all statement, runs it inside a database
 * transaction and returns Unit once the transaction is marked successful.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ClearObjectInfoCallable implements Callable {
    public final MushroomObjectInfoDaoImpl dao;

    public ClearObjectInfoCallable(MushroomObjectInfoDaoImpl mushroomObjectInfoDaoImpl) {
        super();
        this.dao = mushroomObjectInfoDaoImpl;
    }

    @Override
    @NonNull
    public final Object call() {
        SharedSQLiteStatement deleteAllQuery = this.dao.deleteAllQuery;
        RoomDatabase database = this.dao.database;
        // The statement is acquired before the try, and the outer finally hands it back with
        // release whether or not the transaction or the delete throws.
        SupportSQLiteStatement sqlStatementAcquire = deleteAllQuery.acquire();
        try {
            database.beginTransaction();
            try {
                sqlStatementAcquire.executeUpdateDelete();
                // Only a successful mark before endTransaction commits the delete; an exception
                // skips this line, and endTransaction then rolls the delete back.
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteAllQuery.release(sqlStatementAcquire);
        }
    }
}
