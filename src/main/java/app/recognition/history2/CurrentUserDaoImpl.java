/*
 * Implements the current-user DAO over one RoomDatabase, with an insert adapter, an update adapter
 * and a shared delete-all statement built once in the constructor. Each write wraps its work in a
 * Callable that CoroutinesRoom.execute runs with the transaction flag set to true. Reads pass
 * false and a CancellationSignal so the query can stop when the calling coroutine is cancelled.
 * Both the read and the observed query select at most one row from CurrentUserDb, so callers see a
 * single user or none.
 */
package app.recognition.history2;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.coroutines.flow.Flow;
import app.mushroom.db.CurrentUserDb;
import mushroom.identifier.core.database.MushroomDatabase;

public final class CurrentUserDaoImpl extends CurrentUserDao {
    public final CurrentUserDeleteAllQuery deleteAllQuery;
    public final RoomDatabase database;
    public final CurrentUserInsertAdapter insertAdapter;
    public final CurrentUserUpdateAdapter updateAdapter;

    public CurrentUserDaoImpl(@NonNull MushroomDatabase mushroomDatabase) {
        super();
        this.database = mushroomDatabase;
        // The int arguments are ignored by both adapter constructors; only the database reaches
        // the superclass.
        this.insertAdapter = new CurrentUserInsertAdapter(mushroomDatabase, 1);
        this.updateAdapter = new CurrentUserUpdateAdapter(mushroomDatabase, 0);
        this.deleteAllQuery = new CurrentUserDeleteAllQuery(mushroomDatabase);
    }

    @Override
    public final Flow observeCurrentUser() {
        // createFlow re-runs the query callable whenever Room reports a change to the
        // CurrentUserDb table, so subscribers get a fresh emission after each write to that table.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"CurrentUserDb"}, new QueryUserAccountCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM CurrentUserDb LIMIT 1", 0)));
    }

    @Override
    public final Object upsertCurrentUser(CurrentUserDb currentUserDb, Continuation<? super Unit> continuation) {
        // Runs InsertRecordTransaction with this DAO and the record, with true marking it as
        // transactional work for Room.
        return CoroutinesRoom.execute(this.database, true, new InsertRecordTransaction(this, currentUserDb), continuation);
    }

    @Override
    public final Object getCurrentUser(Continuation<? super CurrentUserDb> continuation) {
        // The acquired query has zero bind arguments; LIMIT 1 caps the result at the first row
        // even if the table holds several.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new QueryUserCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM CurrentUserDb LIMIT 1", 0)), continuation);
    }

    @Override
    public final Object deleteCurrentUser(Continuation<? super Unit> continuation) {
        // Copied into a final local so the anonymous Callable can capture the shared statement.
        final SharedSQLiteStatement sharedSqlStatement = this.deleteAllQuery;
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            @NonNull
            public final Object call() {
                // The outer finally releases the statement even if beginTransaction or the delete
                // throws, so the next call can reuse it.
                SupportSQLiteStatement sqlStatementAcquire = sharedSqlStatement.acquire();
                try {
                    CurrentUserDaoImpl.this.database.beginTransaction();
                    try {
                        sqlStatementAcquire.executeUpdateDelete();
                        // Without this mark, endTransaction would roll the delete back.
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
        // Final copies let the anonymous Callable capture the argument and this DAO.
        final CurrentUserDb currentUserDb2 = currentUserDb;
        final CurrentUserDaoImpl currentUserDaoImpl = this;
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            @NonNull
            public final Object call() {
                currentUserDaoImpl.database.beginTransaction();
                try {
                    // Goes through CurrentUserInsertAdapter, whose INSERT OR REPLACE overwrites a
                    // row that conflicts with the bound values instead of failing.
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
