package app.chatui;

import app.model.ChatMessage;
import app.model.Conversation;
import com.zenmeren.wikiquiz.chat.ChatFragment;

import java.util.Comparator;

/**
 * Comparator used to sort chat rooms by their latest message, newest first.
 * Rooms without messages go last.
 *
 * <p>See the {@link ChatFragment} definition
 * and its usage(s) for more details.
 *
 * @see Comparator
 */
public final class RoomComparator implements Comparator<Conversation> {

    public static final RoomComparator INSTANCE = new RoomComparator();

    @Override
    public final int compare(Conversation o1, Conversation o2) {
        int defaultRoomType = ChatFragment.DEFAULT_ROOM_TYPE;

        // Rooms with no messages sort last; others compare the first message's creation date
        // reversed, newest first.
        if (o1.getMessages().size() == 0 && o2.getMessages().size() == 0)
            return 0;
        if (o1.getMessages().size() == 0)
            return 1;
        if (o2.getMessages().size() == 0)
            return -1;
        // A null creation date on a first message throws here.
        return ((ChatMessage) o2.getMessages().get(0)).getCreatedAt().compareTo(((ChatMessage) o1.getMessages().get(0)).getCreatedAt());
    }
}
