/*
 * Handles the confirm button of the dialog that ShareTargetClickListener shows. It posts a
 * ChatReloadRunnable to the fragment's handler, then picks the send call from the conversation
 * type and the fragment's supportMode. Type 4 sends a new room with the flag set to true, and
 * passes the first user's id only in support mode. Type 1 passes the first user's id with the flag
 * set to false. Every other type is reloaded but nothing is sent.
 */
package app.chat;

import android.content.DialogInterface;

import com.zenmeren.wikiquiz.chat.ChatFragment;

import app.chatui.ChatReloadRunnable;
import app.chatview.ChatView;
import app.model.User;
import app.model.Conversation;

import java.util.ArrayList;

public final class DialogSendListener implements DialogInterface.OnClickListener {
    public final ChatListAdapter chatListController;

    public final ArrayList messages;

    public final Conversation message;

    @Override
    public final void onClick(DialogInterface di, int i) {
        ChatListAdapter chatListController = this.chatListController;
        ArrayList messages = this.messages;
        Conversation message = this.message;
        ChatView chatView = chatListController.listener;
        long friendId = chatListController.friendId;
        Integer type = message.getType2();
        ((ChatFragment)  chatView).handler.post(new ChatReloadRunnable((ChatFragment) chatView));
        // Both branches that read messages.get(0) need a non-empty list whose first element is a
        // User. Otherwise get throws IndexOutOfBoundsException or the cast fails.
        if (type == 4 && (((ChatFragment) chatView).supportMode)) {
            ((ChatFragment) chatView).session2.sendMessage(((ChatFragment) chatView).getContext(), Long.toString(friendId), null, ((User) messages.get(0)).getId(), true, 2);
        } else if (type == 4) {
            ((ChatFragment) chatView).session2.sendMessage(((ChatFragment) chatView).getContext(), Long.toString(friendId), null, null, true, 2);
        } else if (type == 1) {
            ((ChatFragment) chatView).session2.sendMessage(((ChatFragment) chatView).getContext(), Long.toString(friendId), null, ((User) messages.get(0)).getId(), false, 2);
        }
    }

    public DialogSendListener(ChatListAdapter chatListController, ArrayList messages, Conversation message) {
        this.chatListController = chatListController;
        this.messages = messages;
        this.message = message;
    }
}
