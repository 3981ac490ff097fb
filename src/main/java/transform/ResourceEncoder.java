package transform;

import java.io.OutputStream;

/**
 * Writes data of one type to a stream, such as a disk cache file.
 *
 * @param <T> The type of the data.
 */
public interface ResourceEncoder<T> {
    /**
     * Returns true when the data was written.
     */
    boolean encode(T data, OutputStream os);

    /**
     * Identifies this encoder.
     */
    String getId();
}
