package app.util3;

/**
 * {@link Supplier} that always returns {@link Boolean#FALSE}.
 */
public final class FalseSupplier implements Supplier<Object> {
    /**
     * Boolean.FALSE is a shared constant, so every get() returns the same instance.
     */
    public final Object value = Boolean.FALSE;

    @Override
    public Object get() {
        return value;
    }
}
