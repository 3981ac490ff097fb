/*
 * Chains transformations in the given order, feeding each result into the next and freeing
 * intermediate results; its id joins the ids of all its parts.
 */
package transform;

import app.dispatch.DbResult;

import java.util.Arrays;
import java.util.List;

/**
 * A transform that applies multiple transformations in iteration order.
 *
 * @param <T> The type of resource being transformed.
 */
public final class MultiTransformation<T> implements Transformation<T> {

  public final List transforms;
  public String cachedId;

  @SafeVarargs
  public MultiTransformation(Transformation<T>... transformations) {
    // An empty chain is rejected, so transform always returns a result produced by at least one
    // transformation.
    if (transformations.length < 1) {
      throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
    }
    transforms = Arrays.asList(transformations);
  }

  @Override
  public DbResult<T> transform(DbResult<T> resource, int outWidth, int outHeight) {
    DbResult<T>
        previous =
        resource;

    for (Object t : transforms) {
      Transformation<T> transformation = (Transformation<T>) t;
      DbResult<T>
          transformed =
          transformation.transform(previous, outWidth, outHeight);
      // Frees an intermediate result once the next step produces a different one; the caller's
      // input and any result passed through unchanged are kept. With A, B and C, A's output is
      // freed after B runs, B's after C, and C's is returned.
      if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
        previous.recycle();
      }

      previous = transformed;
    }

    return previous;
  }

  @Override
  public String getId() {
    // Built once and cached; the list's size is fixed after construction.
    if (cachedId == null) {
      StringBuilder
          builder =
          new StringBuilder();
      for (Object transformation : transforms) {
        builder.append(((Transformation<?>)transformation).getId());
      }
      cachedId = builder.toString();
    }

    return cachedId;
  }
}
