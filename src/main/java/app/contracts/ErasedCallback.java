/*
 * Empty marker; DownloadProgress implements it together with DeleteDocsCallback.
 */
package app.contracts;

public interface ErasedCallback {
}
