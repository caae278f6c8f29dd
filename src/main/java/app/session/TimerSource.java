package app.session;

import app.async.Continuation;
import app.core.Result;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface TimerSource {
   Object addTracker(@NotNull Continuation<? super Unit> continuation);

   void setRunning(boolean running);

   Object removeTracker(@NotNull Continuation<? super Unit> continuation);

   Object doWork(@NotNull Continuation<? super Result<Unit>> continuation);
}
