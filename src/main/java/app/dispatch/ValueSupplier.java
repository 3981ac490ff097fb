/*
 * get and process are separate calls, so the value can be read before its use is ended.
 */
package app.dispatch;

/**
 * A value handed out by a supplier, such as a decoded drawable, with the work that ends its use.
 */
public interface ValueSupplier<T> {
    T get();

    /** Ends the use of the value; MainThreadDispatcher runs it on the main thread. */
    void process();
}
