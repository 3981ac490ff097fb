/*
 * Runs the app's messaging service against RemoteMessages built from data bundles, finding the
 * service in the manifest the way Firebase does. The outcome is read from Robolectric's
 * notification manager shadow, or from a receiver registered with LocalBroadcastManager. setUp
 * stores world id 7 in a fresh SettingsStore, so messages tagged "7" count as this world's.
 * tearDown drops that store, empties the shared NotificationQueue and unregisters the receiver.
 * Each call to messagingService builds a new service instance.
 */
package com.zenmeren.wikiquiz.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.main.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

import push.notification.NotificationQueue;
import storage.SettingsStore;

/**
 * A push message as Firebase hands it on: to the service that the app declares for
 * MESSAGING_EVENT. A message for this world becomes a notification that opens the app when no
 * screen is open, and the local broadcast to the open menu when one is; one for another world is
 * dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseNotificationReceiverTest {

    private Application app;
    /**
     * Filled on the main thread by menu, one intent per broadcast delivered.
     */
    private final List<Intent> received = new ArrayList<>();
    /**
     * Registered only in the test where a screen is counted as open; it records each intent it
     * gets.
     */
    private final BroadcastReceiver menu = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            received.add(intent);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SettingsStore.instance = null; // the store of this test's app, not of an earlier test's
        // commit writes synchronously, so the world id is in the preferences before any message is
        // handled; messages with wI "7" match it, those with "8" do not.
        SettingsStore.getInstance().preferences.edit().putInt("KEY_WORLD_ID", 7).commit();
    }

    @After
    public void tearDown() {
        SettingsStore.instance = null; // the next test's app keeps its own store
        // NotificationQueue.instance is shared by every test, so its pending entries are cleared
        // here.
        NotificationQueue.instance.pending.clear();
        // Runs after every test, also those that never registered menu; LocalBroadcastManager
        // ignores a receiver it does not hold.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(menu);
    }

    /** Firebase starts the one service that the package resolves for its action. */
    static FirebaseMessagingService messagingService(Context context) throws Exception {
        // Setting the package limits the lookup to services this app declares for the action.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        // resolveService gives null when no service matches, which fails here with a
        // NullPointerException.
        String name = context.getPackageManager().resolveService(event, 0).serviceInfo.name;
        // buildService(...).create() runs onCreate as the system would; asSubclass throws if the
        // declared class is not a FirebaseMessagingService.
        return Robolectric.buildService(Class.forName(name).asSubclass(FirebaseMessagingService.class)).create().get();
    }

    /**
     * Data keys as the service reads them: id, wI for the world, type, t for the title and alert
     * for the text.
     */
    private static RemoteMessage message(String id, String world) {
        Bundle data = new Bundle();
        data.putString("id", id);
        data.putString("wI", world);
        data.putString("type", "GENERIC");
        data.putString("t", "Hello");
        data.putString("alert", "World");
        return new RemoteMessage(data);
    }

    @Test
    public void messageForThisWorldIsPostedAndOpensTheApp() throws Exception {
        FirebaseMessagingService service = messagingService(app);
        service.onMessageReceived(message("5", "7"));
        // World 8 differs from the stored 7, so only message 5 is posted.
        service.onMessageReceived(message("6", "8"));

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notifications.size());
        // The notification id is the message id, 5.
        Notification posted = notifications.getNotification(5);
        assertEquals("Hello", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("World", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent is the one the PendingIntent would start, here SplashActivity with the
        // message's extras.
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("GENERIC", open.getStringExtra("EXTRA_NOTIFICATION_TYPE"));
        // The default 0 makes a missing extra fail rather than pass.
        assertEquals(5L, open.getLongExtra("EXTRA_NOTIFICATION_ID", 0));
        assertEquals("World", open.getStringExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE"));
    }

    @Test
    public void eachNotificationOpensItsOwnMessage() throws Exception {
        FirebaseMessagingService service = messagingService(app);
        service.onMessageReceived(message("5", "7"));
        service.onMessageReceived(message("9", "7"));

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Each pending intent is read through its own notification id, so ids 5 and 9 must each
        // keep their own extras.
        assertEquals(5L, shadowOf(notifications.getNotification(5).contentIntent).getSavedIntent().getLongExtra("EXTRA_NOTIFICATION_ID", 0));
        assertEquals(9L, shadowOf(notifications.getNotification(9).contentIntent).getSavedIntent().getLongExtra("EXTRA_NOTIFICATION_ID", 0));
    }

    @Test
    public void messageWithoutATitleIsStillPosted() throws Exception {
        // The same fields as message builds, but without "t".
        Bundle data = new Bundle();
        data.putString("id", "5");
        data.putString("wI", "7");
        data.putString("type", "GENERIC");
        data.putString("alert", "World");
        messagingService(app).onMessageReceived(new RemoteMessage(data));

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notifications.size());
        // The text still comes from "alert".
        assertEquals("World", notifications.getNotification(5).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void messageWhileAScreenIsOpenGoesToTheMenu() throws Exception {
        // Registered for the action the open menu listens to.
        LocalBroadcastManager.getInstance(app).registerReceiver(menu, new IntentFilter("BROADCAST_NOTIFICATIONS"));
        WikiQuizApplication wikiQuiz = (WikiQuizApplication) app;
        wikiQuiz.pendingCount = 1; // as BaseActivity.onResume counts a resumed screen

        messagingService(app).onMessageReceived(message("5", "7"));
        // LocalBroadcastManager delivers through a handler on the main looper, so the looper is
        // idled before received is read.
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        assertEquals("Hello", received.get(0).getStringExtra("EXTRA_NOTIFICATION_GENERIC_TITLE"));
        assertEquals(5L, received.get(0).getLongExtra("EXTRA_NOTIFICATION_ID", 0));
        // The broadcast takes the place of the notification: nothing is posted under id 5.
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5));
    }
}
