/*
 * Each construction stores itself in the static instance, replacing any earlier one.
 */
package app.model;

public final class GalleryTableHolder extends SharedDocLinkTable {
	public static GalleryTableHolder instance;

	public GalleryTableHolder()
	{
            instance = this;
	}
}
