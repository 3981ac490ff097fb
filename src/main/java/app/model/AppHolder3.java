/*
 * Table subclass whose constructor publishes each new instance as the static singleton.
 */
package app.model;

public final class AppHolder3 extends DocumentTable {
    public static AppHolder3 instance;

    public AppHolder3() {
        instance = this;
    }
}
