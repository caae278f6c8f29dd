package app.game;

import android.view.MotionEvent;
import android.view.View;

public final class FocusOnTouchListener implements View.OnTouchListener {
   // Requests focus on touch without consuming the event
   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      if (!view.hasFocus()) {
         view.requestFocus();
      }

      return false;
   }
}
