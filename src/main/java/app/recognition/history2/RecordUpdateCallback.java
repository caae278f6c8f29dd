/*
 * Adapts the DAO's fillMushroomsInCollections to a Kotlin one-argument function. The argument must
 * be a LongSparseArray or the cast throws, and Unit is returned.
 */
package app.recognition.history2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.collection.LongSparseArray;

public final class RecordUpdateCallback implements Function1 {
    public final MushroomCollectionDao dao;


    public RecordUpdateCallback(MushroomCollectionDao dao) {
        this.dao = dao;
    }

    @Override
    public Object invoke(Object obj) {
        dao.fillMushroomsInCollections((LongSparseArray) obj);
        return Unit.INSTANCE;
    }
}
