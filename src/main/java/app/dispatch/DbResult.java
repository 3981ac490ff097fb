/*
 * Only recycle is declared; whoever holds the resource calls it when done with it.
 */
package app.dispatch;

/**
 * A decoded or transformed resource that the transformations hand on; recycle frees it once
 * nothing uses it any more.
 */
public interface DbResult<T> {
    void recycle();
}
