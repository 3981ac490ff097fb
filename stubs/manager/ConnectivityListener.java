package manager;

/**
 * Stand-in for the image loader's connectivity listener (an image library that is not served
 * here): what a NetworkConnectivityMonitor reports to.
 */
public interface ConnectivityListener {
}
