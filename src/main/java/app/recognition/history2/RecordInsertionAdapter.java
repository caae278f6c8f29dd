/*
 * Binds a RecognitionHistoryRecordDb to an INSERT OR REPLACE statement for Room's insertion
 * adapter, so inserting a row whose key already exists replaces that row.
 */
package app.recognition.history2;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.mushroom.db.RecognitionHistoryRecordDb;

public final class RecordInsertionAdapter extends EntityInsertionAdapter {

    public RecordInsertionAdapter(RoomDatabase database, int insertReplace) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the key itself. A record with
        // id 0 therefore gets a new key, while id 42 replaces any existing row with id 42.
        return "INSERT OR REPLACE INTO `RecognitionHistoryRecordDb` (`id`,`trackingId`,`userImage`,`serverObjectIds`,`objectsProbability`,`firstServerObjectId`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement stmt, @NonNull Object value) {
        RecognitionHistoryRecordDb recognitionHistoryRecordDb = (RecognitionHistoryRecordDb) value;
        // Indexes 1 to 7 follow the column list order in createQuery.
        stmt.bindLong(1, recognitionHistoryRecordDb.id);
        stmt.bindLong(2, recognitionHistoryRecordDb.trackingId);
        // userImage is the only field bound as SQL NULL when absent; the other strings are bound
        // directly.
        if (recognitionHistoryRecordDb.userImage == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, recognitionHistoryRecordDb.userImage);
        }
        stmt.bindString(4, recognitionHistoryRecordDb.serverObjectIds);
        stmt.bindString(5, recognitionHistoryRecordDb.objectsProbability);
        stmt.bindString(6, recognitionHistoryRecordDb.firstServerObjectId);
        stmt.bindLong(7, recognitionHistoryRecordDb.date);
    }
}
