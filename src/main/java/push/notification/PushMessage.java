/*
 * Holds the fields of one push message, which NotificationQueue and NotificationPoster read.
 * Numeric fields start at their type's minimum value and most strings start empty. imageUrl,
 * sender, senderName, date, extras, deepLink, category, groupKey, tag and action start as null.
 */
package push.notification;

import java.util.Date;
import java.util.HashMap;

public final class PushMessage {
    public String avatarUrl = "";
    public String type = "";
    public String message = "";
    public long publicationId = Long.MIN_VALUE;
    public long commentId = Long.MIN_VALUE;
    public long challengeId = Long.MIN_VALUE;
    public long worldId = Long.MIN_VALUE;
    public int priority = Integer.MIN_VALUE;
    public String imageName = "";
    public String imageUrl;
    public String url = "";

    /**
     * Serves as the queue key and the pending intent request code, and, truncated to int, as the
     * notification id.
     */
    public long id = Long.MIN_VALUE;

    public long chatId = Long.MIN_VALUE;

    public String sender;
    public String senderName;
    public String title = "";

    public long userId = Long.MIN_VALUE;

    public long targetId = Long.MIN_VALUE;

    public Date date;
    public HashMap<Long, String> extras;

    public String deepLink;

    public String category;
    public String groupKey;
    public String tag;
    public String action;

    public long timeStamp;
    public boolean isRead;


    public final boolean hasImage() {
        // Does an exact, case-sensitive match against a fixed list of types, so type must be
        // non-null. Types such as LEVEL_UP, ACHIEVEMENT or WORLD_COMPLETED return false and never
        // get an image downloaded.
        return type.equals("GENERIC") ||
                type.equals("GENERIC_BROADCAST") ||
                type.equals("IMAGE") ||
                type.equals("NEW_CHALLENGE") ||
                type.equals("CHALLENGE_FINISHED") ||
                type.equals("CHAT_NEW_MESSAGE") ||
                type.equals("PUBLICATION_LIKED") ||
                type.equals("PUBLICATION_COMMENT_NEW") ||
                type.equals("PUBLICATION_COMPLETED") ||
                type.equals("PUBLICATION_VIEWED") ||
                type.equals("PUBLICATION_FAVOURITE") ||
                type.equals("COMMENT_MENTION") ||
                type.equals("COMMENT_LIKED") ||
                type.equals("FOLLOWER_NEW") ||
                type.equals("FOLLOWING_PUBLICATION_NEW") ||
                type.equals("FOLLOWING_PUBLICATION_LIKED") ||
                type.equals("FOLLOWING_COMMENT_LIKED") ||
                type.equals("FOLLOWING_PUBLICATION_COMMENT_NEW") ||
                type.equals("FOLLOWING_PUBLICATION_FAVOURITE") ||
                type.equals("INTERNAL_LINK");
    }
}
