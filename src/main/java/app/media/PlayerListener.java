/*
 * SoundPlayer calls logLoad as loading begins, then onPrepared, onStarted, onProgress with the
 * position in milliseconds every half second, onPaused, onStopped, onResume after completion, and
 * logError on failure.
 */
package app.media;

/**
 * Hears the sound or video player of a question: loading, preparation, playback and its end
 * (onResume, when the quiz goes on), errors.
 */
public interface PlayerListener {
    void onPrepared();

    void onStarted();

    void onPaused();

    void onProgress(int currentTime);

    void onStopped(boolean hasPlayedCompletely);

    /**
     * Playback has ended on its own, so the quiz may go on.
     */
    void onResume();

    void onStateChanged(int state);

    void onDirectionChanged(boolean isDirectionUp);

    void onReleased();

    void logError();

    void logLoad();
}
