/*
 * Account operations in continuation style. Sign-in yields a Result carrying a RemoteStatus, while
 * sign-out and user deletion each take a StatusRequest and yield a Result of Unit.
 */
package app.session;

import app.async.Continuation;
import app.core.Result;
import app.remote.RemoteStatus;
import app.remote.StatusRequest;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface RemoteStatusSource {
   Object signInWithGoogle(@NotNull Continuation<? super Result<RemoteStatus>> continuation);

   Object signOut(@NotNull StatusRequest request, @NotNull Continuation<? super Result<Unit>> continuation);

   Object deleteUser(@NotNull StatusRequest request, @NotNull Continuation<? super Result<Unit>> continuation);
}
