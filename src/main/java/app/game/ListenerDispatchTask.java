/*
 * Notifies each registered Dispatcher listener with true, then clears Dispatcher's dispatching
 * flag. When CrashGuard reports Dispatcher as crashing, nothing runs and the flag is left as it
 * was. A throwable from any listener stops the remaining listeners and goes to
 * CrashGuard.handleThrowable instead of escaping run.
 */
package app.game;

import app.safety.CrashGuard;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ListenerDispatchTask implements Runnable {
   @Override
   public final void run() {
      // The flag is fetched before the crash check so the finally block below can clear it.
      AtomicBoolean dispatching = Dispatcher.dispatching;
      if (!CrashGuard.isCrashing(Dispatcher.class)) {
         try {
            try {
               Iterator iterator = Dispatcher.listeners.iterator();

               while (iterator.hasNext()) {
                  ((Dispatcher.Listener) iterator.next()).dispatch(true);
               }
            } finally {
               // The flag is cleared even when a listener throws
               dispatching.set(false);
            }
         } catch (Throwable e) {
            CrashGuard.handleThrowable(Dispatcher.class, e);
         }
      }
   }
}
