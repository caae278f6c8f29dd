/*
 * Mutable holder for one Android Cursor; both constructors leave it null, and the int argument is
 * ignored.
 */
package app.ipc;

import android.database.Cursor;

public final class CursorHolder {
   public Cursor cursor;

   public CursorHolder() {}

   public CursorHolder(int ignored) {}
}
