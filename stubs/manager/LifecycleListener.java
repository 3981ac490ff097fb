package manager;

/**
 * Stand-in for the image loader's lifecycle listener (an image library that is not served here).
 */
public interface LifecycleListener {

    void onStart();

    void onStop();

    void onDestroy();
}
