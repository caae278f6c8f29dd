package app.recognition.history2;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.mushroom.db.RecognitionHistoryRecordDb;

public final class MushroomSummaryQuery implements Callable {
    public final RecognitionHistoryDao dao;
    public final F2.s_2 statement;

    public MushroomSummaryQuery(RecognitionHistoryDao dao, F2.s_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        F2.q_2 database = this.dao.database;
        F2.s_2 localStatement = this.statement;
        Cursor cursor = H2.b_2.b(database, localStatement, false);
        Object result;
        try {
            int columnId = H2.a_2.b(cursor, "id");
            int columnTrackingId = H2.a_2.b(cursor, "trackingId");
            int columnUserImage = H2.a_2.b(cursor, "userImage");
            int columnServerIds = H2.a_2.b(cursor, "serverObjectIds");
            int columnProbabilities = H2.a_2.b(cursor, "objectsProbability");
            int columnFirstServerId = H2.a_2.b(cursor, "firstServerObjectId");
            int columnDate = H2.a_2.b(cursor, "date");
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(columnId);
                long trackingId = cursor.getLong(columnTrackingId);
                String userImage = null;
                if (!cursor.isNull(columnUserImage)) {
                    userImage = cursor.getString(columnUserImage);
                }
                String serverIds = cursor.getString(columnServerIds);
                String objectsProbability = cursor.getString(columnProbabilities);
                String firstServerId = cursor.getString(columnFirstServerId);
                long date = cursor.getLong(columnDate);
                result = new RecognitionHistoryRecordDb(id, trackingId, userImage, serverIds, objectsProbability, firstServerId, date);
            } else {
                result = null;
            }
        } finally {
            cursor.close();
            localStatement.k();
        }
        return result;
    }
}
