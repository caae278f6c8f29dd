/*
 * Declares the abstract record-history data access contract, and a subclass supplies every method.
 * Methods taking a Continuation follow the compiled Kotlin suspend shape, with that continuation
 * as the last parameter and Object as the return type. The other methods pass their own request
 * objects in that final position instead.
 */
package app.recognition.history2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import app.collections.CollectionsListContinuation;
import app.mushroom.db.MushroomsCollectionDb;

public abstract class RecordHistoryDao {

    public abstract Object deleteByTrackingId(@NotNull String trackingId, @NotNull Continuation<? super Unit> continuation);

    public abstract Object findByTrackingId(@NotNull String trackingId, @NotNull i7.c_2 continuation);

    public abstract Object findRecordById(long id, @NotNull RecordRequest recordRequest);

    public abstract Object findRecordsByTag(@NotNull String tag, @NotNull TagSearch tagSearch);

    /**
     * The continuation is typed for a Long result, so whoever resumes it delivers a boxed Long.
     */
    public abstract Object insertRecord(@NotNull MushroomsCollectionDb mushroomsCollectionDb, @NotNull Continuation<? super Long> continuation);

    public abstract Object loadRecords(@NotNull RecordsLoader recordsLoader);

    public abstract Object observeRecords(@NotNull CollectionsListContinuation collectionsListContinuation);

    /**
     * This method and observeByTrackingId take no continuation and return their value directly, so
     * neither can suspend.
     */
    @NotNull
    public abstract L8.b0_2 observeHistory();

    /**
     * The continuation is typed for an Integer result, so completion hands back a boxed int.
     */
    public abstract Object countByTrackingId(@NotNull String trackingId, @NotNull Continuation<? super Integer> continuation);

    public abstract Object deleteRecord(@NotNull MushroomsCollectionDb mushroomsCollectionDb, @NotNull RecordRequest recordRequest);

    public abstract Object saveRecords(@NotNull RecordsSaver recordsSaver);

    public abstract Object updateRecord(@NotNull String key, @NotNull RecordUpdate recordUpdate);

    @NotNull
    public abstract L8.b0_2 observeByTrackingId(@NotNull String trackingId);

    public abstract Object updateSyncState(long id, boolean synced, @NotNull SyncStateUpdate syncStateUpdate);

    public abstract Object upsertRecords(@NotNull RecordsUpsert recordsUpsert);

}
