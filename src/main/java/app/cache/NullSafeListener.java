/*
 * Adapts a ColumnType delegate to the CacheListener callbacks; each callback only checks that the
 * delegate is non-null, throwing NullPointerException otherwise.
 */
package app.cache;

import java.util.Objects;

public final class NullSafeListener implements CacheListener {
    public final ColumnType delegate;

    public NullSafeListener(ColumnType delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onMiss() {
        Objects.requireNonNull(this.delegate);
    }

    @Override
    public final void onHit(Object obj) {
        Objects.requireNonNull(this.delegate);
    }

    @Override
    public final void onPut() {
        Objects.requireNonNull(this.delegate);
    }
}
