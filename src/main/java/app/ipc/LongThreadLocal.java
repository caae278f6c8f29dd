package app.ipc;

public final class LongThreadLocal extends ThreadLocal {
   @Override
   public final Object initialValue() {
      return 0L;
   }
}
