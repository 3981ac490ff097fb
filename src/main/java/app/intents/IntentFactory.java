/*
 * Creates plain action intents and turns a PushMessage into an intent that carries the message's
 * fields as extras. build always sets type, id, priority and the world-id extra, then adds extras
 * for each message type, so receivers find only the keys of that type. The Context is used only by
 * build, for the launch branch and the package name.
 */
package app.intents;

import android.content.Context;
import android.content.Intent;

import push.notification.PushMessage;

/**
 * Makes the intents that the app sends as local broadcasts, each with its action, and the intent
 * of a push message.
 */
public final class IntentFactory {

    public final Context context;

    public IntentFactory(Context context) {
        this.context = context;
    }

    /**
     * An intent with only its action set; createIntent is the same call under another name.
     */
    public static Intent create(String action) {
        return new Intent(action);
    }

    public static Intent createIntent(String action) {
        return create(action);
    }

    /**
     * The push message under the extra keys that SplashActivity and MenuActivity read: with launch
     * an intent that opens the app through its launcher screen, SplashActivity (for a
     * notification), else the "BROADCAST_NOTIFICATIONS" broadcast that a running MenuActivity
     * receives.
     */
    public Intent build(PushMessage item, boolean launch) {
        Intent intent = launch
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : create("BROADCAST_NOTIFICATIONS");
        // type must be non-null, because every type check below calls equals on it.
        String type = item.type;
        intent.putExtra("EXTRA_NOTIFICATION_TYPE", type);
        intent.putExtra("EXTRA_NOTIFICATION_ID", item.id);
        intent.putExtra("EXTRA_NOTIFICATION_WI", item.priority);
        // A userId of 0 or less is left out, so receivers find the extra absent rather than zero.
        if (item.userId > 0) {
            intent.putExtra("EXTRA_DOCUMENT_ID", item.userId);
        }
        // timeStamp goes under EXTRA_USER_WORLD_ID for every type.
        intent.putExtra("EXTRA_USER_WORLD_ID", item.timeStamp);
        // Each block below matches on type; for example, LEVEL_UP gets only the common extras plus
        // commentId under the level key.
        if (type.equals("NEW_CHALLENGE") || type.equals("CHALLENGE_FINISHED")) {
            intent.putExtra("EXTRA_NOTIFICATION_GAME_ID", item.publicationId);
        }
        if (type.equals("LEVEL_UP") || type.equals("LEVEL_DOWN")) {
            intent.putExtra("EXTRA_NOTIFICATION_LEVEL_ID", item.commentId);
        }
        if (type.equals("ACHIEVEMENT")) {
            intent.putExtra("EXTRA_NOTIFICATION_ACHIEVEMENT", item.challengeId);
        }
        if (type.equals("QUESTION_ACCEPTED") || type.equals("QUESTION_REJECTED")) {
            intent.putExtra("EXTRA_NOTIFICATION_QUESTION_ID", item.worldId);
        }
        if (type.equals("COMMENT_EDITED")) {
            intent.putExtra("EXTRA_NOTIFICATION_OLD_COMMENT", item.groupKey);
        }
        // COMMENT_EDITED already got the old comment above, so it carries five comment extras,
        // against four for COMMENT_DELETED.
        if (type.equals("COMMENT_EDITED") || type.equals("COMMENT_DELETED")) {
            intent.putExtra("EXTRA_NOTIFICATION_COMMENT", item.url);
            intent.putExtra("EXTRA_NOTIFICATION_REASON", item.imageName);
            intent.putExtra("EXTRA_NOTIFICATION_CI", item.chatId);
            intent.putExtra("EXTRA_NOTIFICATION_DOCUMENT_NAME", item.category);
        }
        // These three types get the generic message here and the two GENERIC types get it below,
        // so no type writes it twice.
        if (type.equals("WORLD_COMPLETED") || type.equals("CHAT_NEW_MESSAGE") || type.equals("INTERNAL_LINK")) {
            intent.putExtra("icon", item.avatarUrl);
            intent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", item.message);
        }
        if (type.equals("CHAT_NEW_MESSAGE")) {
            intent.putExtra("rI", item.targetId);
        }
        if (type.equals("INTERNAL_LINK")) {
            intent.putExtra("sub_type", item.deepLink);
            intent.putExtra("shortcut_tab_id", item.senderName);
            intent.putExtra("resource", item.sender);
        }
        // INTERNAL_LINK gets its title here, on top of the avatar, message and link extras added
        // above.
        if (type.equals("INTERNAL_LINK") || type.equals("GENERIC") || type.equals("GENERIC_BROADCAST")) {
            intent.putExtra("EXTRA_NOTIFICATION_GENERIC_TITLE", item.title);
        }
        if (type.equals("GENERIC") || type.equals("GENERIC_BROADCAST")) {
            intent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", item.message);
        }
        return intent;
    }
}
