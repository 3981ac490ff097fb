/*
 * Weighs a DbResult.Entry by unwrapping its valueRef and passing the held value to the delegate
 * Weigher; any other object causes ClassCastException.
 */
package app.cache;

public final class ValueSizeAdapter implements Weigher {
    public final Weigher delegate;

    public ValueSizeAdapter(Weigher weigher) {
        this.delegate = weigher;
    }

    @Override
    public final int weigh(Object obj) {
        return this.delegate.weigh(((DbResult.Entry) obj).valueRef.get());
    }
}
