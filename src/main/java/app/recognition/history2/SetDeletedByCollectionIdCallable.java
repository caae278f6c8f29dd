/*
 * Sets the deleted flag to 1 or 0 on all rows of one collection, binding the flag and the
 * collection id into the DAO's shared statement and running it inside a transaction.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SetDeletedByCollectionIdCallable implements Callable<Unit> {
    public final MushroomInCollectionDaoImpl dao;

    public final boolean deleted;

    public final long collectionId;

    public SetDeletedByCollectionIdCallable(final MushroomInCollectionDaoImpl dao, final boolean deleted,
            final long collectionId) {
        this.dao = dao;
        this.deleted = deleted;
        this.collectionId = collectionId;
    }

    @Override
    @NonNull
    public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = dao.__preparedStmtOfSetDeletedByCollectionId.acquire();
        int _argIndex = 1;
        // Parameter 1 is the flag, so true becomes 1; parameter 2 is collectionId, which the WHERE
        // clause filters on.
        final int _tmp = deleted ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, collectionId);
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
            // The statement is released even when the transaction fails, so later calls can
            // acquire it again.
            dao.__preparedStmtOfSetDeletedByCollectionId.release(_stmt);
        }
    }
}
