/*
 * FolderTable2 whose constructor puts the latest instance in the static field.
 */
package app.model;

public final class AppHolder2 extends FolderTable2 {
    public static AppHolder2 instance;

    public AppHolder2() {
        super();
        instance = this;
    }
}
