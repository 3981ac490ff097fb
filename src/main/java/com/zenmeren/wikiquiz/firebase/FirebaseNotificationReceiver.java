/*
 * Receives Firebase data messages, turns their string map into a PushMessage and hands it to
 * NotificationQueue for display. onMessageReceived drives the flow: it ignores empty payloads,
 * calls parseNotification, and drops the message unless its priority field equals the stored world
 * id. It then sets three game options for LEVEL_UP messages, clears the settings response cache
 * and shows the notification. Any exception raised along the way, including number-parsing
 * failures inside parseNotification, is printed and swallowed, so a bad payload yields no
 * notification rather than a crash.
 */
package com.zenmeren.wikiquiz.firebase;

import addquestion.BaseTranslatedActivity;
import app.util.AppLogger;
import push.notification.NotificationQueue;
import push.notification.PushMessage;
import storage.SettingsStore;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Date;
import java.util.Map;
import java.util.Objects;


import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.messaging.RemoteMessage;

public class FirebaseNotificationReceiver extends FirebaseMessagingService {

    /**
     * Maps short payload keys onto PushMessage fields and returns null only for a null map. An
     * absent key leaves its field untouched. A key that is present but holds a non-numeric value
     * makes Long.parseLong, Long.valueOf or Integer.parseInt throw NumberFormatException out of
     * this method.
     */
    public static PushMessage parseNotification(Map<String, String> p) {
        if (p != null) {

            PushMessage pushMessage = new PushMessage();

            if (p.containsKey("id")) {
                pushMessage.id = Long.parseLong(p.get("id"));
            }

            if (p.containsKey("wI")) {
                pushMessage.priority = Integer.parseInt(p.get("wI"));
            }

            pushMessage.title = p.get("t");
            pushMessage.type = p.get("type");
            pushMessage.message = p.get("alert");

            if (p.containsKey("gI")) {
                pushMessage.publicationId = Long.parseLong(p.get("gI"));
            }

            if (p.containsKey("lI")) {
                pushMessage.commentId = Long.parseLong(p.get("lI"));
            }

            if (p.containsKey("aI")) {
                pushMessage.challengeId = Long.parseLong(p.get("aI"));
            }

            if (p.containsKey("qI")) {
                pushMessage.worldId = Long.parseLong(p.get("qI"));
            }

            if (p.containsKey("comment")) {
                pushMessage.url = p.get("comment");
            }

            if (p.containsKey("cI")) {
                pushMessage.chatId = Long.parseLong(p.get("cI"));
            }
            if (p.containsKey("reason")) {
                pushMessage.imageName = p.get("reason");
            }

            if (p.containsKey("old_comment")) {
                pushMessage.groupKey = p.get("old_comment");
            }

            if (p.containsKey("document_name")) {
                pushMessage.category = p.get("document_name");
            }

            if (p.containsKey("icon")) {
                pushMessage.avatarUrl = p.get("icon");
            }

            if (p.containsKey("rI")) {
                pushMessage.targetId = Long.parseLong(p.get("rI"));

            }
            String userLabel = null;

            if (p.containsKey("user_label")) {
                userLabel = p.get("user_label");
            }

            if (p.containsKey("user_world_id")) {
                pushMessage.timeStamp = Long.parseLong(p.get("user_world_id"));
            }


            String roomName = null;
            if (p.containsKey("room_name")) {
                roomName = p.get("room_name");
            }

            String payload = null;
            if (p.containsKey("payload")) {
                payload = p.get("payload");
            }

            // internal_link holds a JSON object. A parse error or a missing member is caught here,
            // and fields assigned before the failing getString keep their values: for example, a
            // missing sub_type leaves sender set but deepLink and senderName unset.
            if (p.containsKey("internal_link")) {
                try {
                    JSONObject internalLinkJson = new JSONObject(p.get("internal_link"));
                    pushMessage.sender = internalLinkJson.getString("resource");
                    pushMessage.deepLink = internalLinkJson.getString("sub_type");
                    pushMessage.senderName = internalLinkJson.getString("shortcut_tab_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            String accessToken = null;

            if (p.containsKey("access_token")) {
                accessToken = p.get("access_token");
            }


            if (p.containsKey("document_id")) {
                pushMessage.userId = Long.valueOf(p.get("document_id"));
            }


            Date date = null;
            if (p.containsKey("ocurred_on")) {
                date = new Date(p.get("ocurred_on"));
            }
            if (p.containsKey("image")) {
                pushMessage.imageUrl = p.get("image");
            }


            return pushMessage;
        } else {
            return null;
        }
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            if (remoteMessage.getData() == null || remoteMessage.getData().isEmpty())
                return;
            // only the keys are logged, the values may carry an access token
            AppLogger.log("FirebaseNotificationReceiver - onMessageReceived - remoteMessage: " + remoteMessage.getData().keySet());
            PushMessage pushMessage = parseNotification(remoteMessage.getData());
            // A message whose priority value differs from the stored world id is dropped before
            // any setting or cache is touched.
            if (SettingsStore.getInstance().getWorldId() != pushMessage.priority) return;
            // If the payload has no type key, type is null and this call throws; the catch at the
            // end absorbs it, so nothing is shown.
            if(pushMessage.type.equals("LEVEL_UP")) {
                // Throws if the application instance is not set yet, so the three option flags are
                // only written once it exists.
                Objects.requireNonNull((WikiQuizApplication) BaseTranslatedActivity.instance);
                SettingsStore.getInstance().putBoolean("KEY_GAME_OPTION_EXTRA_TIME", Boolean.TRUE);
                SettingsStore.getInstance().putBoolean("KEY_GAME_OPTION_SIMPLY", Boolean.TRUE);
                SettingsStore.getInstance().putBoolean("KEY_GAME_OPTION_PASS", Boolean.TRUE);

            }
            // Runs for every accepted message, not just LEVEL_UP, and always before the
            // notification is queued.
            SettingsStore.getInstance().clearResponseCache();
            NotificationQueue.instance.show(getApplicationContext(), pushMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
