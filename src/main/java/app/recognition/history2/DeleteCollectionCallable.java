/*
 * Applies the DAO's updateAdapter to one MushroomsCollectionDb entity inside a Room transaction on
 * the DAO's database, and returns Unit when it succeeds.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import app.mushroom.db.MushroomsCollectionDb;
import androidx.room.RoomDatabase;

import kotlin.Unit;

public final class DeleteCollectionCallable implements Callable {
    public final MushroomCollectionDao owner;
    public final MushroomsCollectionDb entity;

    public DeleteCollectionCallable(MushroomCollectionDao mushroomCollectionDao, MushroomsCollectionDb mushroomsCollectionDb) {
        super();
        this.owner = mushroomCollectionDao;
        this.entity = mushroomsCollectionDb;
    }

    @Override  // java.util.concurrent.Callable
    @NonNull
    public final Object call() {
        MushroomCollectionDao dao = this.owner;
        RoomDatabase database = dao.database;
        // The transaction makes the adapter's write all-or-nothing.
        database.beginTransaction();
        try {
            dao.updateAdapter.handle(this.entity);
            // Success is marked only after handle returns. If handle throws, the mark is skipped
            // and endTransaction rolls the work back instead of committing.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        }
        finally {
            // Runs on both paths, so the transaction is never left open.
            database.endTransaction();
        }
    }
}
