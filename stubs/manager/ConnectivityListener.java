package manager;

/**
 * Stand-in for the image loader's connectivity listener (an older Glide, which app.request copies; the served Glide 4's asks for a
 * callback that the copy's holder doesn't have): what a NetworkConnectivityMonitor reports to.
 */
public interface ConnectivityListener {
}
