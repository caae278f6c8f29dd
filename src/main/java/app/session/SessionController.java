/*
 * Exposes a SharedFlow of Unit signals and three notification methods that callers invoke when app
 * milestones occur.
 */
package app.session;

import kotlin.Unit;
import kotlinx.coroutines.flow.SharedFlow;

import org.jetbrains.annotations.NotNull;

public interface SessionController {
   @NotNull
   SharedFlow<Unit> getEvents();

   void onAppLaunchedAfterOnboarding();

   void onRecognitionSuccess();

   void onItemAddedToCollection();
}
