package app.session;

import app.async.Continuation;
import app.core.Result;
import app.flow.FlowContext;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface PlaybackSource {
   Object checkDraw(long value, @NotNull Continuation<? super Result<Unit>> continuation);

   Object deleteCache(@NotNull Continuation<? super Result<Unit>> continuation);

   @NotNull
   FlowContext getScope();

   boolean stopSampling();

   boolean accessGuild();
}
