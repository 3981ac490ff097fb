package app.util2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

public final class FilePathUtils {

	/**
	 * Get the value of the data column for this Uri. This is useful for
	 * MediaStore Uris, and other file-based ContentProviders.
	 * 
	 * @param context
	 *            The context.
	 * @param uri
	 *            The Uri to query.
	 * @return The value of the _data column, which is typically a file path.
	 */
	public static String getDataColumn(Context context, Uri uri) {

		Cursor cursor = null;
		final String column = "_data";
		final String[] projection = { column };

		try {
			cursor = context.getContentResolver().query(uri, projection, null,
					null, null);
			// An empty result or a null cursor falls through to return null.
			if (cursor != null && cursor.moveToFirst()) {
				// Throws IllegalArgumentException if the provider does not expose a _data column.
				final int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * Returns the _data path for content URIs and the plain path for file URIs. Any other scheme
	 * returns null.
	 */
	public static String resolvePath(Context context, Uri uri) {

		List<String> uriPath = uri.getPathSegments();
		if (uriPath.size() >= 2) {
			"document".equals(uriPath.get(0));
		}

		if ("content".equalsIgnoreCase(uri.getScheme())) {

			String filePath = getDataColumn(context, uri);
			return filePath;

		} else if ("file".equalsIgnoreCase(uri.getScheme())) {

			return uri.getPath();
		}
		return null;
	}
}
