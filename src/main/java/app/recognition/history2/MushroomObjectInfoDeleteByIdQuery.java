package app.recognition.history2;

import androidx.annotation.NonNull;

import app.db.room.SharedSqlStatement;
import app.db.room.SqlDatabase;

public final class MushroomObjectInfoDeleteByIdQuery extends SharedSqlStatement {
    public MushroomObjectInfoDeleteByIdQuery(SqlDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM MushroomObjectInfoDb WHERE id = ?";
    }
}
