/*
 * A final FolderTable whose constructor stores each newly built object in the static field
 * instance, replacing any earlier one.
 */
package app.model;

public final class AppInstance extends FolderTable {
    public static AppInstance instance;

    public AppInstance() {
        instance = this;
    }
}
