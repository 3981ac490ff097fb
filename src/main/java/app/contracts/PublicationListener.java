/*
 * A single no-argument callback; how progress is shown is up to the implementer.
 */
package app.contracts;

/**
 * Told when a publication starts, so it can show its progress.
 */
public interface PublicationListener {
    void showProgress();
}
