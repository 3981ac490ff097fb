/*
 * Empty interface, distinct from the nested ProgressListener in DownloadProgress.
 */
package app.contracts;

public interface ProgressListener {
}
