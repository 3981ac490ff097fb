/*
 * Combines the first five characters of the input's digest, lowercased, with the last path segment
 * of the input parsed as a URI, passing "_" between them to the join call.
 */
package app.sync;

import android.net.Uri;

import app.util.MathArrayUtils;
import app.util.KeyboardUtils;
import naming.NameResolver;
import util.ColumnUtils;

/**
 * Resuelve el nombre de un valor
 */
public final class UriNameResolver extends MathArrayUtils implements NameResolver {
    @Override
    public final String resolveName(String input) {
        String md5Prefix = KeyboardUtils.digest(input).substring(0, 5).toLowerCase();
        String name = Uri.parse(input).getLastPathSegment();

        return ColumnUtils.join(md5Prefix, "_", name);
    }
}
