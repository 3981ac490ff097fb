/*
 * Each new AppInstanceHolder replaces the static instance field with itself.
 */
package app.model;

public final class AppInstanceHolder extends DocumentationTestTable {
    public static AppInstanceHolder instance;

    public AppInstanceHolder() {
        instance = this;
    }


}
