/*
 * Declares a broadcast receiver whose onReceive does nothing with the context or intent it
 * receives.
 */
package push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
