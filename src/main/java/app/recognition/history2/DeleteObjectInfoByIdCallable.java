package app.recognition.history2;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.db.room.SharedSqlStatement;
import app.db.room.SqlDatabase;
import app.db.sqlite.SqlStatement;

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
        SharedSqlStatement deleteByIdQuery = this.dao.deleteByIdQuery;
        SqlDatabase database = this.dao.database;
        SqlStatement sqlStatementAcquire = deleteByIdQuery.acquire();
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
            deleteByIdQuery.release(sqlStatementAcquire);
        }
    }
}
