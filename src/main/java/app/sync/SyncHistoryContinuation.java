/*
 * Continuation that holds the suspended state of SyncUserData.syncHistoryAndCollections. It keeps
 * the latest result, the label, and the collections, history and flag values kept across
 * suspension. invokeSuspend saves the resumed result and calls that method again with this same
 * object.
 */
package app.sync;

import app.coroutines.Continuation;
import app.coroutines.jvm.ContinuationImpl;
import app.coroutines.jvm.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(
        c = "mushroom.identifier.app.data.usecase.sync.data.SyncUserDataUseCase",
        f = "SyncUserDataUseCase.kt",
        l = {36, 39, 42},
        m = "syncHistoryAndCollections"
)
public final class SyncHistoryContinuation extends ContinuationImpl {
    public Object state;
    public int labelIndex;
    public Object collections;
    public Object history;
    public boolean flag;
    public final SyncUserData useCase;

    public SyncHistoryContinuation(SyncUserData useCase, Continuation<? super SyncHistoryContinuation> continuation) {
        super((Continuation) continuation);
        this.useCase = useCase;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.state = result;
        // The high bit of the label is set before re-entry while the lower bits keep the label;
        // this is the Kotlin coroutine convention for telling a resumed call apart from a fresh
        // one.
        this.labelIndex |= 0x80000000;
        return this.useCase.syncHistoryAndCollections(false, this);
    }
}
