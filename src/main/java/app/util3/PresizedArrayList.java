package app.util3;

import java.util.ArrayList;

/**
 * Extension of {@link ArrayList}. Sole purpose is to have a pre-sized ArrayList constructor.
 * @param <E>
 */
public final class PresizedArrayList<E> extends ArrayList<E> {
    /**
     * size is the initial capacity only; the list starts empty. A negative size throws
     * IllegalArgumentException.
     */
    public PresizedArrayList(int size) {
        super(size);
    }
}
