package media;

/**
 * A list row that holds the surfaces a MediaController plays video into.
 */
public interface PlayableHolder {
}
