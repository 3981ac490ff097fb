/*
 * Implementations give a ready display name, render the name in either NameStyle on request, and
 * reload their own state through refresh.
 */
package app.identity;

/**
 * A user as shown on screen: a display name in one of the name styles, and a way to refresh it.
 */
public interface UserIdentity {
    /** The whole name, or only its first word. */
    enum NameStyle {
        FULL,
        FIRST_WORD
    }

    String getDisplayName();

    String formatName(NameStyle style);

    void refresh();
}
