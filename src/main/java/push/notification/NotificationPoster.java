/*
 * Turns one PushMessage into a system notification. It builds an expanded text with a bold title
 * and wraps the given intent in a one-shot pending intent. It may also download a large icon from
 * the message's image URL, and on Android O and later it makes sure a channel named after the
 * message type exists before posting. The type picks the channel id, and two parallel switches
 * pick the translated channel name and description, with unknown or empty types getting the
 * generic strings. The message id, cast to int, is both the pending intent request code and the
 * notification id, so a repeated id replaces the earlier notification.
 */
package push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.iseazy.esgapp.R;

import app.util2.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.ui.TranslationUtils;

import androidx.core.app.NotificationCompat;

public final class NotificationPoster {
    /**
     * Runs entirely on the calling thread, including the image download, and returns once notify
     * has been called. Title and message may be null, but type must not be, because hasImage calls
     * equals on it.
     */
    public final void postNotification(Context context, Intent intent, PushMessage item) {
        // Title and body are joined by a newline for the expanded view. A null part becomes empty,
        // so a message without a title starts with the newline.
        String fullMessage = StringUtils.orEmpty(item.title) + "\n" + StringUtils.orEmpty(item.message);
        SpannableString ss = new SpannableString(fullMessage);
        // Bold covers exactly the title's characters, for example a 5-character title bolds
        // positions 0 to 5 and leaves the newline and body plain. A null title counts as empty,
        // as in the line above.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, StringUtils.orEmpty(item.title).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // setFlags replaces whatever flags the intent already carries with this fixed set before
        // it is wrapped below.
        intent.setFlags(0x24000000);
        // The request code is the message's id, so each notification keeps its own pending intent
        // and extras (the system hands back an existing one for an equal intent and code).
        // FLAG_ONE_SHOT lets it fire only once; FLAG_IMMUTABLE is required from API 31.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) item.id, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Bitmap bitImg = null;
        // The channel id starts as null here and is set from the message type further down, before
        // build is called.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, null);
        mBuilder.setSmallIcon(R.drawable.ic_notification);

        // The collapsed view parses title and text as HTML, while the expanded big text below uses
        // the plain spannable built above.
        mBuilder.setContentTitle(Html.fromHtml(StringUtils.orEmpty(item.title)));
        mBuilder.setContentText(Html.fromHtml(StringUtils.orEmpty(item.message)));
        mBuilder.setContentIntent(contentIntent);


        NotificationCompat.BigTextStyle bigTextStyl = new NotificationCompat.BigTextStyle();
        // The summary line is explicitly set to an empty string.
        bigTextStyl.setSummaryText("");
        bigTextStyl.bigText(ss);
        mBuilder.setStyle(bigTextStyl);
        // Sound, vibration and lights use system defaults (lights also set FLAG_SHOW_LIGHTS); on O
        // and later the channel created below decides these instead.
        mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        // Tapping the notification fires the content intent and removes the notification.
        mBuilder.setAutoCancel(true);

        // A null or empty type falls back to GENERIC. This expression must match the channelId
        // computed in the O branch, or the notification would name a channel that is never
        // created.
        mBuilder.setChannelId(StringUtils.isEmpty(item.type) ? "GENERIC" : item.type);

        // The download happens only for types that hasImage accepts and only with a non-blank URL.
        // For example, a LEVEL_UP message never gets a large icon even when imageUrl is set.
        if (item.hasImage() && !StringUtils.isBlank(item.imageUrl)) {
            try {
                URL url = new URL(item.imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // decodeStream yields null for data it cannot decode, so bitImg can stay null even
                // without an IOException.
                bitImg = BitmapFactory.decodeStream(input);
            } catch (IOException e) {
                // the notification is shown without the image
            }
            // This is called even when bitImg is null, which leaves the notification without a
            // large icon.
            mBuilder.setLargeIcon(bitImg);
        }

        // Only a missing channel is created. An existing one is reused as is, so changes here to
        // name, description, vibration or light color reach only devices where that channel does
        // not exist yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = StringUtils.isEmpty(item.type) ? "GENERIC" : item.type;
            NotificationChannel mChannel = mNotifyMgr.getNotificationChannel(channelId);
            if (mChannel == null) {
                String name;
                // Maps the raw type to a translated channel name. An unlisted type such as FOO
                // still gets its own channel id FOO but the generic name, and an empty type
                // reaches the default branch.
                switch (StringUtils.orEmpty(item.type)) {
                    case "NEW_CHALLENGE":
                    case "CHALLENGE_FINISHED":
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_CHALLENGE_TITLE);
                        break;
                    case "LEVEL_UP":
                    case "LEVEL_DOWN":
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_LEVEL_TITLE);
                        break;
                    case "ACHIEVEMENT":
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_ACHIEVEMENT_TITLE);
                        break;
                    case "QUESTION_ACCEPTED":
                    case "QUESTION_REJECTED":
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_QUESTION_TITLE);
                        break;
                    case "COMMENT_EDITED":
                    case "COMMENT_DELETED":
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_COMMENT_TITLE);
                        break;
                    case "WORLD_COMPLETED":
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_WORLD_COMPLETED_TITLE);
                        break;
                    case "CHAT_NEW_MESSAGE":
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_CHAT_NEW_MESSAGE_TITLE);
                        break;
                    case "INTERNAL_LINK":
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_DEEP_LINK_TITLE);
                        break;
                    case "PUBLICATION_LIKED":
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_PUBLICATION_LIKED_TITLE);
                        break;
                    case "PUBLICATION_COMMENT_NEW":
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_PUBLICATION_COMMENT_NEW_TITLE);
                        break;
                    case "PUBLICATION_COMPLETED":
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_PUBLICATION_COMPLETED_TITLE);
                        break;
                    case "PUBLICATION_VIEWED":
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_PUBLICATION_VIEWED_TITLE);
                        break;
                    case "PUBLICATION_FAVOURITE":
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_PUBLICATION_FAVOURITE_TITLE);
                        break;
                    case "COMMENT_MENTION":
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_COMMENT_MENTION_TITLE);
                        break;
                    case "COMMENT_LIKED":
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_COMMENT_LIKED_TITLE);
                        break;
                    case "FOLLOWING_PUBLICATION_NEW":
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_FOLLOWING_PUBLICATION_NEW_TITLE);
                        break;
                    case "FOLLOWING_PUBLICATION_LIKED":
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_FOLLOWING_PUBLICATION_LIKED_TITLE);
                        break;
                    case "FOLLOWING_COMMENT_LIKED":
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_FOLLOWING_COMMENT_LIKED_TITLE);
                        break;
                    case "FOLLOWING_PUBLICATION_COMMENT_NEW":
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_FOLLOWING_PUBLICATION_COMMENT_NEW_TITLE);
                        break;
                    case "FOLLOWING_PUBLICATION_FAVOURITE":
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_FOLLOWING_PUBLICATION_FAVOURITE_TITLE);
                        break;
                    case "FOLLOWER_NEW":
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_FOLLOWING_USER_TITLE);
                        break;
                    case "GENERIC":
                    case "GENERIC_BROADCAST":
                    case "IMAGE":
                    default:
                        name = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_GENERIC_TITLE);
                        break;
                }
                // The importance is fixed at default for every type; only name and description
                // vary.
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                mChannel = new NotificationChannel(channelId, name, importance);
                String description;
                // Uses the same grouping as the name switch, in a different case order. A new type
                // needs a case in both switches and, if it should carry an image, in
                // PushMessage.hasImage.
                switch (StringUtils.orEmpty(item.type)) {
                    case "NEW_CHALLENGE":
                    case "CHALLENGE_FINISHED":
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_CHALLENGE_DESCRIPTION);
                        break;
                    case "LEVEL_UP":
                    case "LEVEL_DOWN":
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_LEVEL_DESCRIPTION);
                        break;
                    case "ACHIEVEMENT":
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_ACHIEVEMENT_DESCRIPTION);
                        break;
                    case "QUESTION_ACCEPTED":
                    case "QUESTION_REJECTED":
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_QUESTION_DESCRIPTION);
                        break;
                    case "COMMENT_EDITED":
                    case "COMMENT_DELETED":
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_COMMENT_DESCRIPTION);
                        break;
                    case "WORLD_COMPLETED":
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_WORLD_COMPLETED_DESCRIPTION);
                        break;
                    case "CHAT_NEW_MESSAGE":
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_CHAT_NEW_MESSAGE_DESCRIPTION);
                        break;
                    case "INTERNAL_LINK":
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_DEEP_LINK_DESCRIPTION);
                        break;
                    case "PUBLICATION_LIKED":
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_PUBLICATION_LIKED_DESCRIPTION);
                        break;
                    case "FOLLOWER_NEW":
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_FOLLOWING_USER_DESCRIPTION);
                        break;
                    case "PUBLICATION_COMMENT_NEW":
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_PUBLICATION_COMMENT_NEW_DESCRIPTION);
                        break;
                    case "PUBLICATION_COMPLETED":
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_PUBLICATION_COMPLETED_DESCRIPTION);
                        break;
                    case "PUBLICATION_VIEWED":
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_PUBLICATION_VIEWED_DESCRIPTION);
                        break;
                    case "PUBLICATION_FAVOURITE":
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_PUBLICATION_FAVOURITE_DESCRIPTION);
                        break;
                    case "COMMENT_MENTION":
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_COMMENT_MENTION_DESCRIPTION);
                        break;
                    case "COMMENT_LIKED":
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_COMMENT_LIKED_DESCRIPTION);
                        break;
                    case "FOLLOWING_PUBLICATION_NEW":
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_FOLLOWING_PUBLICATION_NEW_DESCRIPTION);
                        break;
                    case "FOLLOWING_PUBLICATION_LIKED":
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_FOLLOWING_PUBLICATION_LIKED_DESCRIPTION);
                        break;
                    case "FOLLOWING_COMMENT_LIKED":
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_FOLLOWING_COMMENT_LIKED_DESCRIPTION);
                        break;
                    case "FOLLOWING_PUBLICATION_COMMENT_NEW":
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_FOLLOWING_PUBLICATION_COMMENT_NEW_DESCRIPTION);
                        break;
                    case "FOLLOWING_PUBLICATION_FAVOURITE":
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_FOLLOWING_PUBLICATION_FAVOURITE_DESCRIPTION);
                        break;
                    case "GENERIC":
                    case "GENERIC_BROADCAST":
                    case "IMAGE":
                    default:
                        description = TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_GENERIC_DESCRIPTION);
                        break;
                }
                mChannel.setDescription(description);
                // Values are milliseconds, alternating off and on: start at once, vibrate 500,
                // pause 250, vibrate 250, pause 250.
                mChannel.setVibrationPattern(new long[]{0, 500, 250, 250, 250});
                mChannel.setLightColor(Color.BLUE);
                // The channel must be registered before notify so the notification posted below
                // can use it.
                mNotifyMgr.createNotificationChannel(mChannel);
            }
        }

        // The cast keeps only the low 32 bits, so id 4294967297 becomes 1 and the default
        // Long.MIN_VALUE becomes 0. Distinct long ids can therefore collide and replace each
        // other's notification.
        int notId = (int) item.id;
        mNotifyMgr.notify(notId, mBuilder.build());
    }
}
