/*
 * Generic supplier contract: every get call yields a T.
 */
package app.document;

/**
 * Supplies an instance of T on each call to get.
 */
public interface InstanceProvider<T> {
    T get();
}
