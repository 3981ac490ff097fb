/*
 * Each newly built instance replaces the shared static MainScreen.mainInstance.
 */
package app.model;

public final class MainScreen extends ThemeTable {

    public static MainScreen mainInstance;

    public MainScreen() {
        mainInstance = this;
    }
}
