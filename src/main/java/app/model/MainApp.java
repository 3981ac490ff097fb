/*
 * Each newly built instance replaces the shared static MainApp.instance.
 */
package app.model;

public final class MainApp extends  DocumentationDifficultyTable {

    public static MainApp instance;

    public MainApp() {
        instance = this;
    }
}
