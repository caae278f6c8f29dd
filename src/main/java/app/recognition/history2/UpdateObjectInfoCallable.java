/*
 * Updates one MushroomObjectInfoDb row from a record inside a transaction and returns Unit on
 * commit, as a unit of work for CoroutinesRoom.execute via updateItem.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.mushroom.db.MushroomObjectInfoDb;

public final class UpdateObjectInfoCallable implements Callable {
    public final MushroomObjectInfoDb objectInfo;
    public final MushroomObjectInfoDaoImpl dao;

    public UpdateObjectInfoCallable(MushroomObjectInfoDaoImpl mushroomObjectInfoDaoImpl, MushroomObjectInfoDb mushroomObjectInfoDb) {
        super();
        this.dao = mushroomObjectInfoDaoImpl;
        this.objectInfo = mushroomObjectInfoDb;
    }

    @Override
    @NonNull
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            // handle binds the record through the UPDATE OR ABORT adapter, which matches on id; a
            // record whose id has no row changes nothing, yet the transaction still commits.
            this.dao.updateAdapter.handle(this.objectInfo);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
