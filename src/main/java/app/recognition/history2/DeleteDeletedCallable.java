/*
 * Permanently removes every row whose deleted flag is 1, using the DAO's shared statement inside
 * one transaction, so rows soft-deleted earlier by setting that flag are gone for good.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteDeletedCallable implements Callable<Unit> {
    public final MushroomInCollectionDaoImpl dao;

    public DeleteDeletedCallable(final MushroomInCollectionDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    @NonNull
    public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = dao.__preparedStmtOfDeleteDeleted.acquire();
        try {
            dao.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // If the delete throws, this line is skipped and endTransaction rolls the delete
                // back.
                dao.__db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                dao.__db.endTransaction();
            }
        } finally {
            dao.__preparedStmtOfDeleteDeleted.release(_stmt);
        }
    }
}
