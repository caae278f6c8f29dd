/*
 * Adapts the DAO's fillObjectInfos to a Kotlin one-argument function. The argument must be a
 * LongSparseArray or the cast throws, and Unit is returned.
 */
package app.recognition.history2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.collection.LongSparseArray;

public final class RecordDeleteCallback implements Function1 {
    public final MushroomCollectionDao dao;


    public RecordDeleteCallback(MushroomCollectionDao dao) {
        this.dao = dao;
    }

    @Override
    public Object invoke(Object obj) {
        dao.fillObjectInfos((LongSparseArray) obj);
        return Unit.INSTANCE;
    }
}
