/*
 * A listener whose callbacks only call getClass on the held ColumnType, which does nothing beyond
 * throwing NullPointerException when it is null.
 */
package app.cache;

public final class NoOpCacheListener implements CacheListener {

    public final ColumnType listener;

    public NoOpCacheListener(ColumnType columnType) {
        this.listener = columnType;
    }

    @Override
    public final void onMiss() {
        this.listener.getClass();
    }

    @Override
    public final void onHit(Object key) {
        this.listener.getClass();
    }

    @Override
    public final void onPut() {
        this.listener.getClass();
    }
}
