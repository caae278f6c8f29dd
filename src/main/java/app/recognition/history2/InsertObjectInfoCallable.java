/*
 * Inserts one MushroomObjectInfoDb record inside a transaction and returns the row id that the
 * insert reports, as a unit of work for CoroutinesRoom.execute via insertItem.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import app.mushroom.db.MushroomObjectInfoDb;

public final class InsertObjectInfoCallable implements Callable {
    public final MushroomObjectInfoDb objectInfo;
    public final MushroomObjectInfoDaoImpl dao;

    public InsertObjectInfoCallable(MushroomObjectInfoDaoImpl mushroomObjectInfoDaoImpl, MushroomObjectInfoDb mushroomObjectInfoDb) {
        super();
        this.dao = mushroomObjectInfoDaoImpl;
        this.objectInfo = mushroomObjectInfoDb;
    }

    @Override
    @NonNull
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            // Goes through the INSERT OR REPLACE adapter, where an id of 0 becomes NULL through
            // nullif; the Long returned is the row id of the inserted row.
            Long numAsLong = this.dao.insertAdapter.insertAndReturnId(this.objectInfo);
            this.dao.database.setTransactionSuccessful();
            return numAsLong;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
