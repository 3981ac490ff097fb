package app.json;

/**
 * Lets a screen or component be told to reload its content.
 */
public interface Refreshable {
    public void onRefresh();
}
