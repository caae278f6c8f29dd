/*
 * Pairs a value with a CountDownLatch; both fields are public, mutable and start null.
 */
package app.game;

import java.util.concurrent.CountDownLatch;

public final class LatchedResult<T> {
   public T value;
   public CountDownLatch latch;
}
