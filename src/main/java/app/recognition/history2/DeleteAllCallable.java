/*
 * Removes every row of the collection table by running the DAO's shared delete-all statement
 * inside one transaction, and returns Unit so it can be driven as a coroutine call.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteAllCallable implements Callable<Unit> {
    public final MushroomInCollectionDaoImpl dao;

    public DeleteAllCallable(final MushroomInCollectionDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    @NonNull
    public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = dao.__preparedStmtOfDeleteAll.acquire();
        try {
            dao.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                dao.__db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                dao.__db.endTransaction();
            }
        } finally {
            // Returning the statement lets the next caller reuse it, and this runs even when the
            // delete throws.
            dao.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
