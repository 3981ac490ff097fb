/*
 * Helpers for turning URLs and content URIs into file names and filesystem paths. The string
 * methods split a URL on slashes or dots and pick segments to build local names. resolveFilePath
 * maps a Uri to a path: content URIs are copied into the upload directory under a name from
 * timestampFileName, and document and file URIs are resolved through queryDataColumn or from parts
 * of the Uri. getUploadDir creates that directory once and caches it in uploadDir.
 */
package app.docs.download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import app.util.StringFormatter;
import app.util.AppLogger;
import app.util2.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public final class FileUtils {

    /**
     * Cached upload directory, set on the first getUploadDir call and reused by every later call.
     */
    public static File uploadDir;
    /**
     * Builds file_ followed by year, month, day, hour, minute and second, then a dot and the
     * extension. The fields are appended with no padding or separators. Month is shifted by one
     * because Calendar months start at zero, and HOUR is the 12-hour field. A blank extension
     * counts as missing, and a missing one falls back to mp4 for audio/mp4. With no extension the
     * result is null.
     */
    public static String timestampFileName(String extension, String mimeType) {
        if (StringUtils.isBlank(extension)) {
            extension = null;
        }
        if (extension == null && mimeType.equals("audio/mp4")) {
            extension = "mp4";
        }
        if (extension != null) {
            Calendar instance = Calendar.getInstance();
            return StringFormatter.join(new StringBuilder("file_").append(instance.get(Calendar.YEAR)).append(instance.get(Calendar.MONTH) + 1).append(instance.get(Calendar.DAY_OF_MONTH)).append(instance.get(Calendar.HOUR)).append(instance.get(Calendar.MINUTE)).append(instance.get(Calendar.SECOND)), ".", extension);
        }
        return null;
    }

    /**
     * Reads the _data column of the first matching row and returns null when the provider gives no
     * cursor or no rows. The finally block closes the cursor on every path, including when
     * getColumnIndexOrThrow throws because the column is absent.
     */
    public static String queryDataColumn(Context context, Uri uri, String where, String args[]) {
        String value;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, where, args, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            value = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            return value;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the text after the last dot, or an empty string for a blank URL. For example,
     * report.v2.pdf gives pdf, while a URL with no dot comes back whole.
     */
    public static String extensionOf(String url) {
        if (!StringUtils.isBlank(url)) {
            AppLogger.debug("URL_EXTENSION_NAME", url);
            String[] split = url.split("\\.");
            return split[split.length - 1];
        }
        return "";
    }

    /**
     * Joins the third-from-last and last slash-separated parts: a/b/c/d splits into four parts and
     * gives b-d. Three parts or fewer, or a blank URL, give an empty string.
     */
    public static String safeFolderAndName(String url) {
        String res = "";
        if (!StringUtils.isBlank(url)) {
            String[] split = url.split("/");
            if (split.length > 3) {
                res = split[split.length - 3] + "-" + split[split.length - 1];
            }
        }
        return res;
    }

    /**
     * Same composition as safeFolderAndName but without the part-count check, so a non-blank URL
     * needs at least three slash-separated parts or the index goes negative.
     */
    public static String folderAndName(String url) {
        String res = "";
        if (!StringUtils.isBlank(url)) {
            String[] split = url.split("/");
            res = split[split.length - 3] + "-" + split[split.length - 1];
        }
        return res;
    }

    /**
     * Flattens a path into one name by replacing every slash with a dash, so docs/a/page.zip
     * becomes docs-a-page.zip.
     */
    public static String htmlZipName(String url) {
        AppLogger.debug("htmlzip", url);
        String res = "";
        if (!StringUtils.isBlank(url)) {
            res = url.replace("/", "-");
        }
        return res;
    }

    /**
     * Returns the part after the last slash. String.split drops trailing empty strings, so a/b/
     * yields b rather than an empty name.
     */
    public static String lastPathSegment(String url) {
        String res = "";
        if (!StringUtils.isBlank(url)) {
            String[] split = url.split("/");
            res = split[split.length - 1];
        }
        return res;
    }

    /**
     * Returns a filesystem path for the Uri, or null when the Uri is null, no branch resolves it,
     * or copying fails.
     */
    public static String resolveFilePath(Context context, Uri uri, String folderName) {
        if (uri != null) {
            if ("content".equals(uri.getScheme())) {
                // Copies the content into the upload directory and returns the copy's path.
                InputStream openInputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    openInputStream = contentResolver.openInputStream(uri);
                    String type = contentResolver.getType(uri);
                    String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
                    String extension;
                    // The MIME map may have no extension for audio/mp4, so mp4 is used in that
                    // case.
                    if (extensionFromMimeType == null && type.equals("audio/mp4")) {
                        extension = "mp4";
                    } else {
                        extension = extensionFromMimeType;
                    }
                    // The copy goes into the cached upload directory, and folderName only matters
                    // if that directory has not been created yet.
                    File file = new File(getUploadDir(context, folderName), timestampFileName(extension, type));
                    fileOutputStream = new FileOutputStream(file);
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = openInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    return file.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    // Each stream is closed in its own try, so a failure closing the input still
                    // lets the output close.
                    if (openInputStream != null) {
                        try {
                            openInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (DocumentsContract.isDocumentUri(context, uri)) {
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    // Document ids here take the form volume:relative/path. Only the primary
                    // volume is turned into a path under external storage; other volumes fall
                    // through to null.
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    String storageType = split[0];
                    if ("primary".equalsIgnoreCase(storageType)) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else {
                    if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                        String documentId = DocumentsContract.getDocumentId(uri);
                        // The document id is parsed as a numeric row id and appended to the public
                        // downloads URI, whose _data column holds the path. A non-numeric id
                        // throws NumberFormatException.
                        return queryDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId)), null, null);
                    }
                    if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                        Uri contentUri = null;
                        // Media ids take the form type:rowId, as in image:42. The type picks the
                        // MediaStore table, and the row id becomes the _id selection argument.
                        String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                        String mediaType = parts[0];
                        if ("image".equals(mediaType)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(mediaType)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(mediaType)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        return queryDataColumn(context, contentUri, "_id=?", new String[]{parts[1]});
                    }
                }
            } else {
                if ("content".equalsIgnoreCase(uri.getScheme())) {
                    if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                        // For this authority the last path segment itself is returned instead of
                        // querying the provider.
                        return uri.getLastPathSegment();
                    }
                    return queryDataColumn(context, uri, null, null);
                }
                if ("file".equalsIgnoreCase(uri.getScheme())) {
                    return uri.getPath();
                }
            }
        }
        return null;
    }

    public static File getUploadDir(Context context, String folderName) {
        if (uploadDir == null) {
            uploadDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), folderName);
            AppLogger.info(new StringBuilder("Creando directorio para subidas de archivos:").append(uploadDir.getAbsolutePath()).toString());
            // Fails with a RuntimeException if the directory neither exists nor can be created,
            // leaving uploadDir set to that File.
            if (!(uploadDir.exists() || uploadDir.mkdirs())) {
                throw new RuntimeException("Error al crear el directorio de subida de archivos");
            }
        }
        return uploadDir;
    }
}
