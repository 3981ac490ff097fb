/*
 * A single callback; the chosen avatar arrives as the path argument.
 */
package app.avatar;

/**
 * Screen that an AvatarAdapter hands the chosen avatar's URL to.
 */
public interface AvatarSelectionListener {

    void returnAvatarUrl(String path);
}
