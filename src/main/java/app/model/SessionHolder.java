/*
 * Publishes the most recently constructed instance through a static field for shared access.
 */
package app.model;

public final class SessionHolder extends GameSchema {

    public static SessionHolder rootInstance;

    public SessionHolder() {
        super();

        rootInstance = this;
    }
}
