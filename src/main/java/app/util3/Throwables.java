package app.util3;

import javax.annotation.Nullable;

/**
 * Static utility methods pertaining to instances of {@link Throwable}.
 *
 */
public final class Throwables {

    /**
     * Rethrows {@code throwable} if it is an {@link Error} or {@link RuntimeException},
     * otherwise wraps it in a {@link RuntimeException} and throws that.
     * <p>
     * <b>Important:</b> always throws an exception, so this should be used in a throw clause: {@code throw propagate(e);}.
     *
     * @return never returns normally
     */
    public static RuntimeException propagate(Throwable throwable) {
        // Errors and RuntimeExceptions are rethrown unchanged here. Only checked throwables get
        // past this call.
        propagateIfPossible(throwable);
        // A null throwable also reaches this line and is wrapped with a null cause.
        throw new RuntimeException( throwable);
    }


    /**
     * Propagates {@code throwable} exactly as-is, if and only if it is an instance of {@link RuntimeException}
     * or {@link Error}.
     */
    public static void propagateIfPossible(@Nullable Throwable throwable) {
        // isInstance is false for null, so a null throwable returns without throwing.
        if (Error.class.isInstance(throwable)) {
            throw Error.class.cast(throwable);
        }
        if (RuntimeException.class.isInstance(throwable)) {
            throw RuntimeException.class.cast(throwable);
        }
    }

}
