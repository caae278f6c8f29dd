/*
 * Continuation that holds the suspended state of SyncUserData.syncUserProfile. invokeSuspend
 * stores the resumed result in state and calls that method again with this same object.
 */
package app.sync;

import app.coroutines.Continuation;
import app.coroutines.jvm.ContinuationImpl;
import app.coroutines.jvm.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(
        c = "mushroom.identifier.app.data.usecase.sync.data.SyncUserDataUseCase",
        f = "SyncUserDataUseCase.kt",
        l = 30,
        m = "syncUserProfile"
)
public final class SyncProfileContinuation extends ContinuationImpl {
    public Object state;
    public int labelIndex;
    public final SyncUserData useCase;

    public SyncProfileContinuation(SyncUserData useCase, Continuation<? super SyncProfileContinuation> continuation) {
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
        return this.useCase.syncUserProfile(false, this);
    }
}
