/*
 * Empty interface with no methods; it only marks implementing types.
 */
package app.contracts;

public interface DownloadSizeCallback {
}
