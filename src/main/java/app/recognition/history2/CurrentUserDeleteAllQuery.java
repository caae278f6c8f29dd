package app.recognition.history2;

import androidx.annotation.NonNull;

import app.db.room.SharedSqlStatement;
import app.db.room.SqlDatabase;

public final class CurrentUserDeleteAllQuery extends SharedSqlStatement {
    public CurrentUserDeleteAllQuery(SqlDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM CurrentUserDb";
    }
}
