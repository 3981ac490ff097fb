/*
 * ValueSupplier whose get() builds a fresh Drawable from the wrapped drawable's constant state on
 * every call; the wrapped drawable must provide a non-null constant state.
 */
package app.drawables;

import android.graphics.drawable.Drawable;

import app.dispatch.ValueSupplier;

/**
 * Supplier for safe-re-use of a drawable.
 *
 * @see Drawable.ConstantState
 */
public abstract class DrawableSupplier<T extends Drawable> implements ValueSupplier {
    public final T drawable;

    public DrawableSupplier(T drawable) {
        this.drawable = drawable;
    }

    @Override
    public final Object get() {
        return drawable.getConstantState().newDrawable();
    }
}
