/*
 * Each construction overwrites the static instance field with the newest object.
 */
package app.model;

public final class AppInstance2 extends GalleryImageTable
{
    public static AppInstance2 instance;
    
    public AppInstance2() {
        AppInstance2.instance = this;
    }
}
