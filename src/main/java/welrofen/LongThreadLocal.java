/*
 * Per-thread Long value; the first get() on each thread returns 0 unless a value was set first.
 */
package welrofen;

public final class LongThreadLocal extends ThreadLocal<Long> {
  @Override
  public final Long initialValue() {
    return Long.valueOf(0L);
  }
}
