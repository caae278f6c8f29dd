/*
 * Bridges an asynchronous operation's completion to a listener. When the operation completes, it
 * asks ActionUtils whether the stored action needs confirming and passes that boolean to the
 * listener's onChanged.
 */
package app.game;

public final class CallbackRunner implements AsyncOperation.Callback {
   public final ActionUtils.Listener listener;
   public final ActionUtils.Action action;

   public CallbackRunner(ActionUtils.Listener listener, ActionUtils.Action action) {
      this.listener = listener;
      this.action = action;
   }

   @Override
   public final void onComplete() {
      ActionUtils utils = ActionUtils.INSTANCE;
      // The check runs at completion rather than at construction, so it sees the action as it is
      // when the operation finishes.
      boolean nativeResponse = ActionUtils.needsConfirmAction(action);
      listener.onChanged(nativeResponse);
   }
}
