/*
 * Handles the confirm button of the dialog that ShareClickListener shows before sharing into an
 * existing conversation. It gives haptic feedback on the row, posts a ChatRefreshRunnable to the
 * fragment's handler, and then asks the fragment's session to send. The send is skipped for an
 * inactive conversation of type 3. The adapter's listener must be a ChatFragment, or the casts
 * throw ClassCastException.
 */
package app.chat;

import android.content.DialogInterface;
import android.view.HapticFeedbackConstants;

import com.zenmeren.wikiquiz.chat.ChatFragment;

import app.chatui.ChatRefreshRunnable;
import app.chatview.ChatView;
import app.model.Conversation;

import java.util.Objects;

public final class DialogRetryListener implements DialogInterface.OnClickListener {

    public final ChatListAdapter chatListController;
    public final ChatListAdapter.ChatViewHolder holder;
    public final Conversation message;

    @Override
    public final void onClick(DialogInterface di, int i) {
        ChatListAdapter chatListController = this.chatListController;
        ChatListAdapter.ChatViewHolder holder = this.holder;
        Conversation message = this.message;
        Objects.requireNonNull(chatListController);
        // FLAG_IGNORE_GLOBAL_SETTING makes the row vibrate even when haptic feedback is turned off
        // in the system settings.
        holder.itemView.performHapticFeedback(HapticFeedbackConstants.CONFIRM, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        ChatView chatView = chatListController.listener;
        long friendId = chatListController.friendId;
        Long roomId = message.getId();
        int type = message.getType2();
        boolean isActive = message.isActive();
        ((ChatFragment) chatView).handler.post(new ChatRefreshRunnable((ChatFragment) chatView));
        // For example, an inactive type 3 conversation only gets the refresh, while an active one,
        // or one of any other type, also gets the send. The send uses the adapter's friendId as
        // text and this conversation's id as the room.
        if (type != 3 || isActive) {
            ((ChatFragment) chatView).session2.sendMessage(((ChatFragment) chatView).getContext(), Long.toString(friendId), roomId, null, false, 2);
        }
    }

    public DialogRetryListener(ChatListAdapter chatListController, ChatListAdapter.ChatViewHolder holder, Conversation message) {
        this.chatListController = chatListController;
        this.holder = holder;
        this.message = message;
    }
}
