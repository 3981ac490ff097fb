/*
 * Single-method source of values of type T, as FalseSupplier implements.
 */
package app.util3;

public interface Supplier<T> {
    public abstract T get();
}
