/*
 * Handles a tap on a share target in the chat list, which leads to one of three outcomes. With
 * friendId -1 and a selectable adapter, it starts ChatActivity in type 4 with every known room.
 * With friendId -1 and no selection, Navigator opens a chat of the conversation's type for the
 * given users. With a friend set, a row that is not selected asks for confirmation and then
 * continues in DialogSendListener.
 */
package app.chat;

import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.iseazy.esgapp.R;

import app.chatview.ChatView;
import app.model.Conversation;
import app.ui.DialogUtils;
import app.ui.Navigator;
import app.ui.TranslationUtils;

import java.util.ArrayList;
import java.util.Objects;

public final class ShareTargetClickListener implements View.OnClickListener {
    public final ChatListAdapter chatListController;
    public final ArrayList messages;
    public final Conversation message;

    @Override
    public final void onClick(View view) {
        ChatListAdapter chatListController = this.chatListController;
        ArrayList messages = this.messages;
        Conversation message = this.message;
        long friendId = chatListController.friendId;
        if (friendId == -1 && chatListController.selectable) {
            ChatView chatView = chatListController.listener;
            int typeAssistance = 4;
            message.getType2().intValue();
            // Throws NullPointerException at once if the adapter has no listener, before any
            // intent is built.
            Objects.requireNonNull((ChatFragment) chatView);
            Intent intent = new Intent(((ChatFragment) chatView).getContext(), ChatActivity.class);
            // The room list is sent in the intent as parcelables, while the user list goes through
            // the static field below.
            intent.putParcelableArrayListExtra("ROOM_LIST", ((ChatFragment) chatView).allChats);
            intent.putExtra("TYPE", typeAssistance);
            // The static ChatActivity.chatUsers is set before the context check, so it changes
            // even when no activity is started.
            ChatActivity.chatUsers = messages;
            intent.putExtra("IS_RECEIVING_ASSISTANCE", false);
            // getContext() is checked because the fragment may be detached. The intent above was already
            // built with that value.
            if (((ChatFragment) chatView).getContext() != null) {
                ((ChatFragment) chatView).getContext().startActivity(intent);
            }
        } else if (friendId == -1) {
            ChatView chatView = chatListController.listener;
            int type = message.getType2();
            Navigator.openChat(((ChatFragment) chatView).getContext(), messages, type, ((ChatFragment) chatView).allChats, false);
        } else if (!message.selected) {
            // The confirmation uses the same template as ShareClickListener, filled with the
            // friend's label and the conversation's preview text.
            DialogUtils.showConfirmDialog(chatListController.context, String.format(TranslationUtils.getTranslation(R.string.TR_VAS_A_COMPARTIR), chatListController.friend.getLabel(), chatListController.getPreviewText(message)), new DialogSendListener(chatListController, messages, message));
        }
    }

    public ShareTargetClickListener(ChatListAdapter chatListController, ArrayList messages, Conversation message) {
        this.chatListController = chatListController;
        this.messages = messages;
        this.message = message;
    }
}
