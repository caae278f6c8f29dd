/*
 * Consent and privacy-options contract: two continuation-style calls that deliver a Result of
 * Unit, one taking an absolute time in milliseconds. It also exposes a FlowContext for received
 * consent info and two boolean state queries.
 */
package app.session;

import app.async.Continuation;
import app.core.Result;
import app.flow.FlowContext;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface PlaybackSource {
   Object showUserConsentFormIfRequired(long absoluteTimeMilliSeconds, @NotNull Continuation<? super Result<Unit>> continuation);

   Object showPrivacyOptionsForm(@NotNull Continuation<? super Result<Unit>> continuation);

   @NotNull
   FlowContext getConsentInfoReceived();

   boolean isPrivacyOptionsRequired();

   boolean isReady();
}
