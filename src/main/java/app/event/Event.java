/*
 * Generic event whose text form is constant, always reporting no type and no payload whatever T
 * is.
 */
package app.event;

public final class Event<T> {
   @Override
   public final String toString() {
      return "Event{type: null, payload: null}";
   }
}
