package requests;

/**
 * Stand-in for the image loader's request (an older Glide, which app.request copies; the served Glide 4 differs in the members that copy reads): one load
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
