package app.adapter;

/**
 * A list whose rows hold the media that a MediaController plays (the help screen's adapter).
 */
public interface PlayableHolder {
}
