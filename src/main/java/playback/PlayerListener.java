/*
 * Callback contract for one video player's events, from opening and buffering through progress,
 * pause and completion, to errors and full-screen changes.
 */
package playback;

/**
 * Hears one video player's playback events; positions are in ms.
 */
public interface PlayerListener {
    /**
     * Playback is about to start.
     */
    void onBuffering();

    void onCompletion();

    /**
     * The player is prepared and ready to play.
     */
    void onPrepared();

    /**
     * Receives the current playback position in ms.
     */
    void onProgress(int position);

    void onStarted();

    /**
     * Receives the new full-screen state.
     */
    void onFullScreenChanged(boolean fullScreen);

    /**
     * Playback paused or stopped.
     */
    void onStopped();

    /**
     * The source is being opened.
     */
    void onResumed();

    /**
     * Whether playback runs now (true) or waits for the user (false).
     */
    void onError(boolean playing);

    /**
     * The player failed and was reset.
     */
    void onReleased();

    /**
     * The position to resume from later.
     */
    void onPaused(int position);
}
