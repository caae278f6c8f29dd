/*
 * Overwrites a stored MushroomInCollectionDb row through the DAO's update adapter inside a
 * transaction, matching the row by the item's id.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.mushroom.db.MushroomInCollectionDb;

public final class UpdateCallable implements Callable<Unit> {
    public final MushroomInCollectionDaoImpl dao;

    public final MushroomInCollectionDb item;

    public UpdateCallable(final MushroomInCollectionDaoImpl dao, final MushroomInCollectionDb item) {
        this.dao = dao;
        this.item = item;
    }

    @Override
    @NonNull
    public Unit call() throws Exception {
        dao.__db.beginTransaction();
        try {
            // handle binds all columns from item and runs the UPDATE; if no row has that id,
            // nothing changes and no error is raised.
            dao.__updateAdapterOfMushroomInCollectionDb.handle(item);
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
