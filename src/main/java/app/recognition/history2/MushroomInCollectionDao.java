/*
 * Declares the data operations for collection items as abstract methods that take a continuation
 * and return Object, the shape Kotlin suspend functions have when seen from Java. The
 * implementation in this package runs such work through Room's coroutine helpers.
 */
package app.recognition.history2;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.mushroom.db.MushroomObjectInfoDb;

public abstract class MushroomInCollectionDao {
    public abstract Object insertItem(
            @NotNull MushroomObjectInfoDb mushroom,
            @NotNull ContinuationImpl continuation
    );

    public abstract Object updateItem(
            @NotNull MushroomObjectInfoDb mushroom,
            @NotNull ContinuationImpl continuation
    );

    public abstract Object deleteByLocalId(
            @NotNull String id,
            @NotNull ContinuationImpl continuation
    );

    public abstract Object deleteAll(@NotNull DeleteAllDaoContinuation continuation);

    /**
     * The Set and List parameters are raw types, so the compiler does not check their element
     * types.
     */
    public abstract Object setDeletedForIds(
        @NotNull Set collectionIds,
        long deleted,
        @NotNull CollectionContinuation continuation
    );

    public abstract Object getByCollectionId(
        long collectionId,
        @NotNull CollectionContinuation continuation
    );

    public abstract Object getAllLocalIds(@NotNull Continuation<? super List<String>> continuation);

    public abstract Object deleteByLocalIds(
        @NotNull List collectionIds,
        @NotNull ContinuationImpl continuation
    );
}
