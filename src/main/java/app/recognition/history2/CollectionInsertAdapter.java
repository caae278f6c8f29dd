package app.recognition.history2;

import androidx.annotation.NonNull;

import app.mushroom.db.MushroomsCollectionDb;

public final class CollectionInsertAdapter extends F2.i_2 {
    @Override
    @NonNull
    public final String c() {
        return "INSERT OR REPLACE INTO `MushroomsCollectionDb` (`id`,`localId`,`title`,`createdAt`,`deleted`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void e(@NonNull J2.f_2 statement, @NonNull Object value) {
        MushroomsCollectionDb entity = (MushroomsCollectionDb) value;
        statement.P(1, entity.id);
        statement.s(2, entity.localId);
        String title = entity.title;
        if (title == null) {
            statement.s0(3);
        } else {
            statement.s(3, title);
        }
        Long createdAt = entity.createdAt;
        if (createdAt == null) {
            statement.s0(4);
        } else {
            statement.P(4, createdAt.longValue());
        }
        statement.P(5, entity.deleted ? 1L : 0L);
        statement.P(6, entity.synced ? 1L : 0L);
    }

    public CollectionInsertAdapter(F2.q_2 database, int i2) {
        super(database, i2);
    }
}
