/*
 * Trackers are added and removed through continuation calls that complete with Unit. User data is
 * synced synchronously, with a flag for full loading, and remote deletion reports through a
 * Result.
 */
package app.session;

import app.async.Continuation;
import app.core.Result;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface TimerSource {
   Object addTracker(@NotNull Continuation<? super Unit> continuation);

   void syncUserData(boolean fullDataLoad);

   Object removeTracker(@NotNull Continuation<? super Unit> continuation);

   Object deleteRemoteUserData(@NotNull Continuation<? super Result<Unit>> continuation);
}
