package app.session;

import app.async.Continuation;
import app.core.Result;
import app.remote.RemoteStatus;
import app.remote.StatusRequest;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface RemoteStatusSource {
   Object fetchStatus(@NotNull Continuation<? super Result<RemoteStatus>> continuation);

   Object read(@NotNull StatusRequest request, @NotNull Continuation<? super Result<Unit>> continuation);

   Object write(@NotNull StatusRequest request, @NotNull Continuation<? super Result<Unit>> continuation);
}
