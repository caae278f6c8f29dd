/*
 * Abstract data-access contract for mushroom collections and their items, whose method bodies an
 * implementation supplies. Every method except observeById takes a continuation as its last
 * argument and returns Object. Some take specific continuation types, such as CollectionBatch,
 * DeleteParams or FlagParams, instead of the generic Continuation. Callers should treat the
 * returned Object as whatever the continuation protocol defines rather than as a finished value.
 */
package app.recognition.history2;

import app.coroutines.Continuation;
import app.coroutines.jvm.ContinuationImpl;
import app.flow.DatabaseQuery;
import app.mushroom.db.MushroomInCollectionDb;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public abstract class MushroomsCollectionDao {
    public abstract Object insertCollections(@NotNull CollectionBatch continuation);

    public abstract Object insertItems(@NotNull ItemBatch continuation);

    public abstract Object updateName(@NotNull String name, @NotNull Continuation<? super Unit> continuation);

    public abstract Object queryAll(@NotNull ContinuationImpl continuation);

    @NotNull
    public abstract DatabaseQuery observeById(@NotNull String id);

    public abstract Object deleteById(long id, @NotNull DeleteParams continuation);

    public abstract Object updateById(long id, @NotNull UpdateParams continuation);

    /**
     * The continuation is typed to receive a Long result.
     */
    public abstract Object insertItem(@NotNull MushroomInCollectionDb item, @NotNull Continuation<? super Long> continuation);

    public abstract Object setDeletedByCollectionId(long id, boolean flag, @NotNull FlagParams continuation);

    public abstract Object deleteAll(@NotNull DeleteAllParams continuation);

    public abstract Object setDeleted(@NotNull String name, boolean flag, @NotNull Continuation<? super Unit> continuation);

    public abstract Object upsertItem(@NotNull MushroomInCollectionDb item, @NotNull ContinuationImpl continuation);

    public abstract Object deleteRange(long startId, long endId, @NotNull Continuation<? super Unit> continuation);
}
