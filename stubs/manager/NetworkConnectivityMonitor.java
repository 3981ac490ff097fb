package manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the image loader's connectivity monitor (an older Glide, which app.request copies; the served Glide 4 keeps its own
 * package-private): while started, keeps isConnected up to date from connectivity broadcasts.
 */
public final class NetworkConnectivityMonitor implements LifecycleListener {

    public final Context context;
    public final ConnectivityListener listener;
    public boolean isConnected;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Unlike Glide's monitor, a change is not passed to listener; only isConnected is
            // updated.
            isConnected = connected();
        }
    };

    public NetworkConnectivityMonitor(Context context, ConnectivityListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    private boolean connected() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onStart() {
        if (!registered) {
            isConnected = connected();
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    @Override
    public void onStop() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    @Override
    public void onDestroy() {
    }
}
