package app.recognition.history2;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.db.room.DbUtil;
import app.db.room.SharedSqlStatement;
import app.db.room.SqlDatabase;
import app.db.room.SqlQuery;
import app.db.sqlite.SqlStatement;
import app.flow.DatabaseQuery;
import app.mushroom.db.CurrentUserDb;
import mushroom.identifier.core.database.MushroomDatabase;

public final class CurrentUserDaoImpl extends CurrentUserDao {
    public final CurrentUserDeleteAllQuery deleteAllQuery;
    public final SqlDatabase database;
    public final CurrentUserInsertAdapter insertAdapter;
    public final CurrentUserUpdateAdapter updateAdapter;

    public CurrentUserDaoImpl(@NonNull MushroomDatabase mushroomDatabase) {
        super();
        this.database = mushroomDatabase;
        this.insertAdapter = new CurrentUserInsertAdapter(mushroomDatabase, 1);
        this.updateAdapter = new CurrentUserUpdateAdapter(mushroomDatabase, 0);
        this.deleteAllQuery = new CurrentUserDeleteAllQuery(mushroomDatabase);
    }

    @Override
    public final DatabaseQuery observeCurrentUser() {
        return DbUtil.createFlow(this.database, false, new String[]{"CurrentUserDb"}, new QueryUserAccountCallable(this, SqlQuery.acquire(0, "SELECT * FROM CurrentUserDb LIMIT 1")));
    }

    @Override
    public final Object upsertCurrentUser(CurrentUserDb currentUserDb, UpsertCurrentUserContinuation continuation) {
        return DbUtil.execute(this.database, new InsertRecordTransaction(this, currentUserDb), continuation);
    }

    @Override
    public final Object getCurrentUser(GetCurrentUserContinuation continuation) {
        return DbUtil.execute(this.database, false, new CancellationSignal(), new QueryUserCallable(this, SqlQuery.acquire(0, "SELECT * FROM CurrentUserDb LIMIT 1")), continuation);
    }

    @Override
    public final Object deleteCurrentUser(Continuation<? super Unit> continuation) {
        final SharedSqlStatement sharedSqlStatement = this.deleteAllQuery;
        return DbUtil.execute(this.database, new Callable() {
            @Override
            @NonNull
            public final Object call() {
                SqlStatement sqlStatementAcquire = sharedSqlStatement.acquire();
                try {
                    CurrentUserDaoImpl.this.database.beginTransaction();
                    try {
                        sqlStatementAcquire.executeUpdateDelete();
                        CurrentUserDaoImpl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        CurrentUserDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    sharedSqlStatement.release(sqlStatementAcquire);
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertCurrentUser(CurrentUserDb currentUserDb, Continuation<? super Unit> continuation) {
        final CurrentUserDb currentUserDb2 = currentUserDb;
        final CurrentUserDaoImpl currentUserDaoImpl = this;
        return DbUtil.execute(this.database, new Callable() {
            @Override
            @NonNull
            public final Object call() {
                currentUserDaoImpl.database.beginTransaction();
                try {
                    currentUserDaoImpl.insertAdapter.insert(currentUserDb2);
                    currentUserDaoImpl.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    currentUserDaoImpl.database.endTransaction();
                }
            }
        }, continuation);
    }
}
