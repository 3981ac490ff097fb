/*
 * Empty marker interface; DownloadProgress implements it and passes itself to DeleteDocsDialog.
 */
package app.contracts;

public interface DeleteDocsCallback {
}
