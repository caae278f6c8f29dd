package app.recognition.history2;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.db.room.SharedSqlStatement;
import app.db.room.SqlDatabase;
import app.db.sqlite.SqlStatement;

public final class ClearObjectInfoCallable implements Callable {
    public final MushroomObjectInfoDaoImpl dao;

    public ClearObjectInfoCallable(MushroomObjectInfoDaoImpl mushroomObjectInfoDaoImpl) {
        super();
        this.dao = mushroomObjectInfoDaoImpl;
    }

    @Override
    @NonNull
    public final Object call() {
        SharedSqlStatement deleteAllQuery = this.dao.deleteAllQuery;
        SqlDatabase database = this.dao.database;
        SqlStatement sqlStatementAcquire = deleteAllQuery.acquire();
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
            deleteAllQuery.release(sqlStatementAcquire);
        }
    }
}
