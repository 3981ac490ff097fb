/*
 * Orders chat messages oldest first for sorting. For each pair it chooses whether to compare
 * display dates or creation dates, puts messages with no date after dated ones, and breaks equal
 * times by user id. INSTANCE is one shared instance; the comparator holds no state.
 */
package app.chatui;

import app.model.ChatMessage;
import app.model.User;
import com.zenmeren.wikiquiz.chat.ChatActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

/**
 * Comparator used to sort chat messages in chronological order.
 *
 * <p>See the {@link ChatActivity} definition
 * and its usage(s) for more details.
 *
 * @see Comparator
 */
public final class ChatMessageComparator implements Comparator<ChatMessage> {

    public static final ChatMessageComparator INSTANCE = new ChatMessageComparator();

    @Override
    public final int compare(ChatMessage o1, ChatMessage o2) {
        Date d1;
        Date d2;
        ArrayList<User> admins = ChatActivity.chatUsers;
        // Display dates are compared only when the senders differ and either date is null, the
        // dates differ, or either message is the user's own. Same sender, or equal display dates
        // between two messages that are not one's own, compare creation dates instead.
        if (!o1.getSenderId().equals(o2.getSenderId()) && (o1.getDisplayDate() == null || o2.getDisplayDate() == null || !o1.getDisplayDate().equals(o2.getDisplayDate()) || o1.isOwnMessage() || o2.isOwnMessage())) {
            d1 = o1.getDisplayDate();
            d2 = o2.getDisplayDate();
        } else {
            d1 = o1.getCreatedAt();
            d2 = o2.getCreatedAt();
        }

        // Null dates sort last: a null d1 returns 1 and a null d2 returns -1.
        if (d1 == null && d2 == null)
            return 0;
        if (d1 == null)
            return 1;
        if (d2 == null) {
            return -1;
        }
        // Only the sign of the millisecond difference is used. For example, 1000 against 2500
        // gives -1500, so the result is -1.
        float difference = d1.getTime() - d2.getTime();
        if (difference < 0)
            return -1;
        else if (difference == 0) {
            // Equal times are ordered by ascending user id. The result is 0 only when both ids
            // match.
            float mid = o1.getUserId() - o2.getUserId();
            if (mid < 0)
                return -1;
            else
                return mid > 0 ? 1 : 0;
        } else return 1;
    }
}
