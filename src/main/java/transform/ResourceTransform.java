/*
 * Encoder type whose input is a DbResult of the given resource type.
 */
package transform;

import app.dispatch.DbResult;

public interface ResourceTransform<T> extends ResourceEncoder<DbResult<T>> { }
