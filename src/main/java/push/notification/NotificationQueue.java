/*
 * Routes each incoming PushMessage through one shared instance. When the application's
 * pendingCount is non-zero, the message is sent as a local broadcast and kept in a map keyed by
 * its id. Otherwise NotificationPoster shows it as a system notification. dismiss drops a queued
 * id and then offers one remaining message to show again.
 */
package push.notification;

import android.content.Context;
import android.content.Intent;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import java.util.HashMap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import addquestion.BaseTranslatedActivity;
import app.intents.IntentFactory;

public final class NotificationQueue {
    public static NotificationQueue instance;

    public NotificationPoster poster;
    public HashMap pending;


    static {
        instance = new NotificationQueue();
    }

    public NotificationQueue() {
        poster = new NotificationPoster();
        pending = new HashMap();
    }

    public final void dismiss(Context ctx, long id) {
        if (pending.containsKey(id)) {
            pending.remove(Long.valueOf(id));
            showNext(ctx);
        }
    }

    public final void show(Context ctx, PushMessage item) {
        Intent resultIntent;
        // Requires BaseTranslatedActivity.instance to be the WikiQuizApplication; the cast throws
        // otherwise.
        WikiQuizApplication application = (WikiQuizApplication) BaseTranslatedActivity.instance;
        boolean hasPending;
        synchronized (application) {
            hasPending = application.pendingCount != 0;
        }
        // With a non-zero count the message goes out as a local broadcast and stays queued
        if (hasPending) {
            resultIntent = new IntentFactory(ctx).build(item, false);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(resultIntent);
            pending.put(item.id, item);
        } else {
            resultIntent = new IntentFactory(ctx).build(item, true);
            poster.postNotification(ctx, resultIntent, item);
        }
    }

    public final void showNext(Context context) {
        if (pending.size() > 0) {
            // Takes whichever value HashMap iteration yields first, not the oldest one. If the
            // count is still non-zero, the message is put back under the same id, replacing its
            // entry rather than duplicating it.
            show(context, (PushMessage) pending.values().iterator().next());
        }
    }
}
