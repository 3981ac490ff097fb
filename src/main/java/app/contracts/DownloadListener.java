/*
 * One call per progress step, carrying the percentage, two size figures and whether an update is
 * under way.
 */
package app.contracts;

/** Receives a document download's progress (DocumentationManager, fed by the download broadcasts). */
public interface DownloadListener {
    void updateProgress(float percentage, float progressSize, float downloaded, boolean updating);
}
