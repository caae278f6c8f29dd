/*
 * Runs the DAO's shared deleteAdapter statement with the given id bound, inside one transaction on
 * the DAO's database, and returns Kotlin Unit.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByIdCallable implements Callable {
    public final RecognitionHistoryDao dao;
    public final long id;


    public DeleteByIdCallable(RecognitionHistoryDao dao, long id) {
        this.dao = dao;
        this.id = id;
    }


    @Override
    @NonNull
    public Object call() {
        SharedSQLiteStatement __preparedStmtOfDeleteById = dao.deleteAdapter;
        RoomDatabase database = dao.database;
        SupportSQLiteStatement stmt = __preparedStmtOfDeleteById.acquire();
        // SQLite parameter indexes start at 1, so the id fills the statement's first placeholder
        // before the transaction begins.
        stmt.bindLong(1, id);
        try {
            database.beginTransaction();
            try {
                // The update runs inside the transaction so that setTransactionSuccessful commits
                // it; an exception skips that call, endTransaction rolls back, and the outer
                // finally still releases the statement.
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteById.release(stmt);
        }
    }
}
