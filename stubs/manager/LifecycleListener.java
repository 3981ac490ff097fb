package manager;

/**
 * Stand-in for the image loader's lifecycle listener (an older Glide, which app.request copies; the served Glide 4 has the same interface, but the copy's other stand-ins take this one).
 */
public interface LifecycleListener {

    void onStart();

    void onStop();

    void onDestroy();
}
