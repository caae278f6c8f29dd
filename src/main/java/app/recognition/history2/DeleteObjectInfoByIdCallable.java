/*
 * Deletes the MushroomObjectInfoDb row with a given id as a unit of work for
 * CoroutinesRoom.execute, called from deleteById. It uses the DAO's shared delete-by-id statement
 * inside a transaction and returns Unit on commit.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteObjectInfoByIdCallable implements Callable {
    public final long id;
    public final MushroomObjectInfoDaoImpl dao;

    public DeleteObjectInfoByIdCallable(MushroomObjectInfoDaoImpl mushroomObjectInfoDaoImpl, long j) {
        super();
        this.dao = mushroomObjectInfoDaoImpl;
        this.id = j;
    }

    @Override
    @NonNull
    public final Object call() {
        SharedSQLiteStatement deleteByIdQuery = this.dao.deleteByIdQuery;
        RoomDatabase database = this.dao.database;
        SupportSQLiteStatement sqlStatementAcquire = deleteByIdQuery.acquire();
        // Fills the single placeholder of the WHERE id = ? clause; an id that matches no row
        // deletes nothing and still commits.
        sqlStatementAcquire.bindLong(1, this.id);
        try {
            database.beginTransaction();
            try {
                sqlStatementAcquire.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            // Hands the shared statement back after the transaction ends, on success or failure,
            // so the next call can reuse it.
            deleteByIdQuery.release(sqlStatementAcquire);
        }
    }
}
