/*
 * Receives one string result through its single callback method.
 */
package app.game;

public interface StringCallback {
   void onResult(String value);
}
