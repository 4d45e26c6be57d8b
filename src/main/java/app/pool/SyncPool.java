package app.pool;

import checks.NullCheck;

/**
 * Synchronized thread-safe pool implementation.
 */
public class SyncPool<T> extends BasicPool<T> {

  /**
   * Every overridden pool call synchronizes on this private lock, so acquire and release never run
   * at the same time.
   */
  private final Object lock = new Object();

  public SyncPool(int maxCapacity) {
    super(maxCapacity);
  }

  @Override
  public boolean release(T instance) {
    NullCheck.checkParameter(instance, "instance");
    synchronized (lock) {
      return super.release(instance);
    }
  }

  @Override
  public T acquire() {
    synchronized (lock) {
      return super.acquire();
    }
  }
}
