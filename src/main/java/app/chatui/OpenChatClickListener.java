/*
 * Dispatches clicks for two screens through one listener, chosen by a case id. Case 0, on
 * ChatFragment, opens the support chat: it goes directly to the existing room or, if none exists,
 * starts ChatActivity with the room list. Any other id treats target as an
 * ObraVexAdapter.ContentViewHolder and notifies the adapter's listener.
 */
package app.chatui;

import android.content.Intent;
import android.view.View;

import app.model.NamedIcon;
import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.obravex.ObraVexAdapter;
import com.iseazy.esgapp.R;

/**
 * This class represents a click listener that was repeated several times.
 * The case id selects the action to run.
 *
 * @see View.OnClickListener
 */
public final class OpenChatClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public OpenChatClickListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (caseId) {
            case 0:
                ChatFragment chatFragment = (ChatFragment) target;
                // With no support room yet, ChatActivity is started in assistance mode with all
                // chats, type 4 and a color resource id rather than a resolved color.
                if (chatFragment.supportChat == null) {
                    Intent chatActivity = new Intent(chatFragment.getContext(), ChatActivity.class);
                    chatActivity.putExtra("IS_RECEIVING_ASSISTANCE", true);
                    chatActivity.putParcelableArrayListExtra("ROOM_LIST", chatFragment.allChats);
                    chatActivity.putExtra("CHAT_COLOR", R.color.colorChatSupportBorder);
                    chatActivity.putExtra("TYPE", 4);
                    // The activity is started only while getContext() returns non-null.
                    if (chatFragment.getContext() != null)
                        chatFragment.getContext().startActivity(chatActivity);
                } else {
                    chatFragment.openChat(chatFragment.supportChat.getId());
                }
                break;
            default:
                // Each click reads the adapter, its listener and the current item from the holder,
                // so the position is current at click time.
                ObraVexAdapter.ContentViewHolder contentViewHolder = (ObraVexAdapter.ContentViewHolder) target;
                ObraVexAdapter obraVexAdapter = contentViewHolder.adapter;
                ObraVexAdapter.ContentTypeListener contentTypeListener = obraVexAdapter.listener;
                String contentId = ((NamedIcon) obraVexAdapter.items.get(contentViewHolder.getAdapterPosition())).itemId;
                contentTypeListener.onContentTypeSelected();
        }
    }
}
