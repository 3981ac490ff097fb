/*
 * Handles a tap on a conversation row. When the adapter's friendId is -1, the tap opens that room
 * in the fragment directly. Otherwise, for a row that is not selected, it shows a confirmation
 * built from the translated template, the friend's label and the conversation's preview text.
 * Confirming it goes on to DialogRetryListener. A tap on a selected row does nothing.
 */
package app.chat;

import android.view.View;

import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.iseazy.esgapp.R;

import app.chatview.ChatView;
import app.model.Conversation;
import app.ui.DialogUtils;
import app.ui.TranslationUtils;

public final class ShareClickListener implements View.OnClickListener {

    public final ChatListAdapter chatListController;
    public final Conversation message;
    public final ChatListAdapter.ChatViewHolder holder;

    @Override
    public final void onClick(View view) {
        ChatListAdapter chatListController = this.chatListController;
        Conversation message = this.message;
        ChatListAdapter.ChatViewHolder holder = this.holder;
        // The -1 check comes first, so the selected flag is ignored when a room is opened.
        if (chatListController.friendId == -1) {
            ChatView chatView = chatListController.listener;
            long roomId = message.getId();
            ((ChatFragment) chatView).openChat(roomId);
        } else if (!message.selected) {
            DialogUtils.showConfirmDialog(chatListController.context, String.format(TranslationUtils.getTranslation(R.string.TR_VAS_A_COMPARTIR), chatListController.friend.getLabel(), chatListController.getPreviewText(message)), new DialogRetryListener(chatListController, holder, message));
        }
    }

    public ShareClickListener(ChatListAdapter chatListController, Conversation message, ChatListAdapter.ChatViewHolder holder) {
        this.chatListController = chatListController;
        this.message = message;
        this.holder = holder;
    }
}
