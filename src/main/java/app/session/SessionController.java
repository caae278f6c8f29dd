package app.session;

import app.flow.TokenSharedFlow;

import org.jetbrains.annotations.NotNull;

public interface SessionController {
   void stop();

   @NotNull
   TokenSharedFlow getTokenFlow();

   void release();

   void onAdInvalidated();
}
