package requests;

/**
 * Stand-in for the image loader's request (an image library that is not served here): one load
 * that can be begun, paused and cleared.
 */
public interface Request {

    void begin();

    void pause();

    void clear();

    boolean isRunning();

    boolean isComplete();

    boolean isCancelled();
}
