package manager;

/**
 * Stand-in for the image loader's monitor used without network-state permission: watches nothing.
 */
public final class NoOpConnectivityMonitor implements LifecycleListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
