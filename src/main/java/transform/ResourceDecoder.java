package transform;

import app.dispatch.DbResult;

import java.io.IOException;

/**
 * Decodes data of one type into a {@link DbResult} of another type.
 *
 * @param <T> The type of the resource data.
 * @param <Z> The type of the decoded resource.
 */
public interface ResourceDecoder<T, Z> {
  /**
   * Returns the decoded resource.
   *
   * @param source The data to process.
   * @param width  The requested width.
   * @param height The requested height.
   *
   * @throws IOException Thrown if the data cannot be decoded.
   */
  DbResult<Z> decode(T source, int width, int height)
      throws IOException;

  /**
   * Identifies this decoder.
   */
  String getId();
}
