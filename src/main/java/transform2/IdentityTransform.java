/*
 * The class keeps no state, so one shared IDENTITY instance can stand in for any type. The width
 * and height arguments are ignored.
 */
package transform2;

import app.dispatch.DbResult;

import transform.Transformation;

// Transformation that hands its input back unchanged.
public final class IdentityTransform<T> implements Transformation<T> {
    public static final IdentityTransform IDENTITY = new IdentityTransform<>();

    @Override
    public final String getId() {
        return "";
    }

    @Override
    public final DbResult<T> transform(DbResult<T> valueSupplier, int width, int height) {
        return valueSupplier;
    }
}
