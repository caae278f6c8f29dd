/*
 * Wraps the DAO's loadObjectInfos as a Kotlin one-argument function: the argument is cast to
 * ArrayMap, which throws for any other type, is passed to the DAO, and Unit is returned.
 */
package app.recognition.history2;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HistoryDaoLoadCallback implements Function1 {

    public final RecognitionHistoryDao dao;

    public HistoryDaoLoadCallback(RecognitionHistoryDao recognitionHistoryDao) {
        this.dao = recognitionHistoryDao;
    }

    @Override
    public Object invoke(Object obj) {
        this.dao.loadObjectInfos((ArrayMap) obj);
        return Unit.INSTANCE;
    }
}
