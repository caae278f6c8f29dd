/*
 * Stores one CurrentUserDb through the insertAdapter of the given CurrentUserDaoImpl inside a
 * transaction on that DAO's database and returns Kotlin Unit. The field named database holds the
 * DAO, not the database.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.mushroom.db.CurrentUserDb;

public final class InsertRecordTransaction implements Callable {

    public final CurrentUserDaoImpl database;
    public final CurrentUserDb entity;

    public InsertRecordTransaction(CurrentUserDaoImpl dao, CurrentUserDb currentUserDb) {
        this.database = dao;
        this.entity = currentUserDb;
    }

    @Override
    @NonNull
    public Object call() {
        CurrentUserDaoImpl dao = this.database;
        RoomDatabase roomDatabase = dao.database;
        roomDatabase.beginTransaction();
        try {
            // A failing insert skips setTransactionSuccessful, so endTransaction in the finally
            // block rolls the transaction back.
            dao.insertAdapter.insert(this.entity);
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
