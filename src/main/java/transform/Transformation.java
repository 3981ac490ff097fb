package transform;

import app.dispatch.DbResult;

/**
 * An interface for performing an arbitrary transformations on a resource.
 *
 * @param <T> The type of resource being transformed.
 */
public interface Transformation<T> {

  /**
   * Returns a transformed resource. In some cases implementations may modify the given {@code
   * resource}.
   *
   * @param resource  The resource to transform.
   * @param outWidth  The ideal width of the transformed resource (this is a a request and not
   *                  guaranteed).
   * @param outHeight The ideal height of the transformed resource (this is a request and not
   *                  guaranteed).
   */
  DbResult<T> transform(DbResult<T> resource, int outWidth, int outHeight);

  /** A string uniquely identifying this transformation and any arguments it takes to the best of it's ability. */
  String getId();
}
