/*
 * A single no-argument callback; the listener decides which dialog to show.
 */
package app.contracts;

/**
 * Told when an action on a list row starts, so it can show a loading dialog while it runs.
 */
public interface ActionListener {
    void showLoadingDialog();
}
