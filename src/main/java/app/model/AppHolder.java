/*
 * Publishes the most recently constructed instance through a static field for shared access.
 */
package app.model;

public final class AppHolder extends ChatMessageTable {

    public static AppHolder appInstance;

    public AppHolder() {
        super();

        appInstance = this;
    }
}
