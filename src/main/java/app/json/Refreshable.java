package app.json;

/**
 * Lets a screen or component be told to reload its content.
 */
public interface Refreshable {
    public void onRefresh();

    default void refresh() {
        onRefresh();
    }

    /** A dialog's continue button goes on by refreshing its presenter. */
    default void onContinue() {
        onRefresh();
    }
}
