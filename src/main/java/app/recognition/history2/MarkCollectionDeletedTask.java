package app.recognition.history2;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class MarkCollectionDeletedTask implements Callable {
    public final MushroomCollectionDao dao;
    public final String localId;

    public MarkCollectionDeletedTask(MushroomCollectionDao dao, String localId) {
        this.dao = dao;
        this.localId = localId;
    }

    @Override
    @NonNull
    public final Object call() {
        MushroomCollectionDao dao2 = this.dao;
        F2.u_2 pool = dao2.deleteByLocalIdStatement;
        F2.q_2 database = dao2.database;
        J2.f_2 statement = pool.a();
        statement.s(1, this.localId);
        try {
            database.c();
            try {
                statement.w();
                database.o();
                return Unit.a;
            } finally {
                database.j();
            }
        } finally {
            pool.d(statement);
        }
    }
}
