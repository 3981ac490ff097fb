/*
 * Binds Conversation records into the friend row inherited from FriendsAdapter. Each row shows
 * either the peer's info or the group's name, icon and background, plus the latest message preview
 * with time, date, sender and read state, and an unread count. A friendId other than -1 loads a
 * document through DocumentDataManager and turns rows into share targets with a send button; rows
 * already sent show a sent label and lose their click handlers. Taps go to ShareClickListener for
 * conversations that have an id, and to ShareTargetClickListener otherwise. setItems replaces the
 * data and refresh redraws every row.
 */
package app.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util3.ColorUtils;

import com.iseazy.esgapp.R;

import app.document.ui.DocumentDataManager;

import app.model.ChatMessage;
import app.model.User;
import app.model.Conversation;
import app.model.CurrentColorRecord;
import app.model.ContentItem;

import app.lists.FriendsAdapter;

import app.ui.AppFonts;
import app.ui.ImageLoader2;
import app.ui.SessionManager;
import app.ui.TranslationUtils;

import app.util2.StringUtils;

import app.util.KeyboardUtils;

import android.view.LayoutInflater;

import java.util.ArrayList;

import app.chatview.ChatView;

public final class ChatListAdapter extends FriendsAdapter {

    /**
     * Indexed directly by adapter position and replaced wholesale by setItems.
     */
    public ArrayList<Conversation> items = new ArrayList<>();
    public ContentItem friend;
    /**
     * The value -1 disables share mode; any other value enables the document lookup, the send
     * button image and the sent-label logic in bind.
     */
    public long friendId;
    /**
     * Starts empty; a row whose conversation id is contained here is shown as already sent.
     */
    public ArrayList<Long> sentIds;
    public boolean selectable;
    public ChatView listener;
    /**
     * Assigned in the constructor, before any holder exists, so holders can read it when created;
     * its color tints the read icon.
     */
    public final CurrentColorRecord session5;

    /**
     * An inner class rather than a static one, so its constructor can read the adapter's session5
     * and friendId.
     */
    public final class ChatViewHolder extends FriendViewHolder {
        public View itemView;
        public Conversation chat;
        public TextView messageText;
        public TextView timeText;
        public TextView dateText;
        public TextView sentText;
        public View messagesContainer;
        public ImageView sendDocButton;
        public TextView senderText;
        public ImageView readIcon;
        public View supportSpace;

        public ChatViewHolder(final View itemView) {
            super(itemView);
            this.itemView = itemView;
            supportSpace = itemView.findViewById(R.id.support_chat_space);

            messageText = itemView.findViewById(R.id.tv_item_chat_list_message);
            messageText.setTypeface(AppFonts.getInstance().regularTypeface);

            senderText = itemView.findViewById(R.id.tv_item_chat_list_message_sender_username);
            senderText.setTextColor(Color.WHITE);
            senderText.setTypeface(AppFonts.getInstance().boldTypeface);

            readIcon = itemView.findViewById(R.id.iv_item_chat_message_read_icon);
            // This is only the starting tint; bind sets gray or this color again for messages the
            // current user sent.
            readIcon.setColorFilter(session5.getColorValue(), PorterDuff.Mode.SRC_IN);

            timeText = itemView.findViewById(R.id.tv_item_chat_list_time);
            timeText.setTypeface(AppFonts.getInstance().mediumTypeface);
            dateText = itemView.findViewById(R.id.tv_item_chat_list_date);
            dateText.setTypeface(AppFonts.getInstance().mediumTypeface);
            messagesContainer = itemView.findViewById(R.id.container_chat_messages);
            sentText = itemView.findViewById(R.id.tv_item_chat_list_sent);
            sendDocButton = itemView.findViewById(R.id.iv_item_chat_list_send_doc_friend);
            // The send button image is loaded only in share mode, with ic_right_arrow as the
            // placeholder.
            if(friendId != -1)
                ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_SHARE_CHAT", sendDocButton, R.drawable.ic_right_arrow);
        }
    }

    public ChatListAdapter(final Context context, final ChatView listener, boolean selectable, long friendId){
        super(context, false, false);
        this.listener = listener;
        this.selectable = selectable;
        this.sentIds = new ArrayList<>();
        this.friendId = friendId;
        session5 = CurrentColorRecord.findCurrent();

        // Share mode only: the document to share is looked up once by the same id.
        if(friendId != -1){
            DocumentDataManager documentDataManager = DocumentDataManager.getInstance();
            friend = documentDataManager.getDocument(friendId);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry skips binding entirely.
        if (items.size() > 0 && items.get(position) != null) {
            Conversation chat = items.get(position);
            final ArrayList<User> users = chat.getUsers();
            ChatViewHolder chatHolder = (ChatViewHolder) holder;
            chatHolder.chat = chat;
            // Holders are recycled, so every optional view is hidden and the line limit is reset
            // to 2 first; the branches below show only what applies to this conversation.
            chatHolder.messageText.setVisibility(View.GONE);
            chatHolder.timeText.setVisibility(View.GONE);
            chatHolder.dateText.setVisibility(View.GONE);
            chatHolder.senderText.setVisibility(View.GONE);
            chatHolder.readIcon.setVisibility(View.GONE);
            chatHolder.messageText.setMaxLines(2);
            chatHolder.chatNotificationIcon.setVisibility(View.GONE);

            boolean areUsersEquals = false;
            // For type 4 conversations, this checks whether the first user is the signed-in user
            // by comparing getLongProperty values.
            if(chat.getType2().equals(4) && chat.getUsers().size() > 0){
                areUsersEquals = chat.getUsers().get(0).getLongProperty().equals(SessionManager.getInstance().getCurrentUser().getLongProperty());
            }
            // If its a Private Chat show User Info (Avatar, Username, Data)
            if (users.size() > 0 && (chat.isDirect() || (chat.getType2().equals(4) && !areUsersEquals) )) {
                final User targetUser = users.get(0);
                ((FriendViewHolder) chatHolder).user = targetUser;
                ((FriendViewHolder) chatHolder).bind();
            }
            else {
                chatHolder.connectedIcon.setVisibility(View.GONE);
                chatHolder.followingText.setVisibility(View.GONE);
            }

            // Messages (unread messages count, last message date)
            if (chat.getId() != null){
                chatHolder.messagesContainer.setVisibility(View.VISIBLE);

                if (chat.getMessages().size() > 0) {
                    // Entry 0 is treated as the latest message.
                    ChatMessage lastMessage = chat.getMessages().get(0);
                    chatHolder.messageText.setText(lastMessage.getWorldName());
                    // Activity types 2 and 3 replace the preview text with the translated document
                    // label.
                    if(lastMessage.getActivityType().equals(2) || lastMessage.getActivityType().equals(3)) {
                        chatHolder.messageText.setText(TranslationUtils.getTranslation(R.string.TR_DOCUMENTO));
                    }
                    chatHolder.messageText.setVisibility(View.VISIBLE);
                    // In type 2 conversations, the participant whose id matches the sender is
                    // prefixed as "Name:", and the preview drops to one line to make room.
                    if(chat.getType2().equals(2)){
                        for (User participant : users) {
                            if (participant.getLongProperty().equals(lastMessage.getSenderId()) && !StringUtils.isBlank(participant.getDisplayName())) {

                                chatHolder.senderText.setText(String.format("%s:",participant.getDisplayName()));
                                chatHolder.senderText.setVisibility(View.VISIBLE);
                                chatHolder.messageText.setMaxLines(1);

                            }
                        }
                    }
                    chatHolder.timeText.setText(String.format("%s", KeyboardUtils.formatDate(context, lastMessage.getTimeMillis())));
                    chatHolder.timeText.setVisibility(View.VISIBLE);
                    chatHolder.dateText.setText(String.format("%s", KeyboardUtils.formatTime(context, lastMessage.getTimeMillis())));
                    chatHolder.dateText.setVisibility(View.VISIBLE);
                    // The read icon appears only for messages the current user sent. It starts
                    // gray and switches to the theme color when getSendDate is at least the
                    // message's getUserId, e.g. 1500 against 1200.
                    if(lastMessage.getSenderId().equals(SessionManager.getInstance().getUserId())) {
                        chatHolder.readIcon.setVisibility(View.VISIBLE);
                        chatHolder.readIcon.setColorFilter(context.getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_IN);
                        if(chat.getSendDate() != null && lastMessage.getUserId() != null && chat.getSendDate() >= lastMessage.getUserId()) {
                            chatHolder.readIcon.setVisibility(View.VISIBLE);
                            chatHolder.readIcon.setColorFilter(session5.getColorValue(), PorterDuff.Mode.SRC_IN);
                        }
                    }
                }
                chatHolder.notificationContainer.setVisibility(View.VISIBLE);
                // getType is used as the unread badge value: null or 0 hides it, and 3 shows "3".
                if (chat.getType() != null && chat.getType() != 0) {
                    chatHolder.messageCountText.setText(String.format("%s", chat.getType()));
                    chatHolder.messageCountText.setVisibility(View.VISIBLE);
                } else {
                    chatHolder.messageCountText.setVisibility(View.GONE);
                }

                // The row and the send button share one listener, so tapping either has the same
                // effect.
                ShareClickListener listener = new ShareClickListener(this,chat,chatHolder);

                chatHolder.itemView.setOnClickListener(listener);
                chatHolder.sendDocButton.setOnClickListener(listener);
            } else {
                chatHolder.messagesContainer.setVisibility(View.GONE);
                // A conversation without an id gets a listener built from its users instead.
                ShareTargetClickListener listener = new ShareTargetClickListener(this,users,chat);
                chatHolder.itemView.setOnClickListener(listener);
                chatHolder.sendDocButton.setOnClickListener(listener);
            }

            // Avatar
            try {
                boolean isMe = false;
                if(chat.getType2().equals(4) && chat.getUsers().size() > 0){
                    isMe = chat.getUsers().get(0).getLongProperty().equals(SessionManager.getInstance().getCurrentUser().getLongProperty());
                }
                boolean usersIsZero = true;
                if(chat.getType2().equals(4) && chat.getUsers().size() > 0){
                    usersIsZero =  false;
                }

                // The conversation's own icon is used for types 2 and 3, and for type 4 when it
                // has no users or its first user is the current user.
                if(chat.getType2().equals(2)
                        ||chat.getType2().equals(3)
                        || (chat.getType2().equals(4) && (usersIsZero || isMe))){
                    chatHolder.avatar.bindAvatar(
                            context.getApplicationContext(),
                            chat.getIcon(),
                            null,
                            false
                    );
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Username / Conversation Following
            if (!chat.isDirect() && !chat.getType2().equals(4) ) {
                final String chatName = StringUtils.isBlank(chat.getStatus()) ? "" : chat.getStatus();
                chatHolder.nameText.setText(String.format("%s", chatName));
                chatHolder.followingText.setTextColor(Color.WHITE);
                chatHolder.itemView.setBackgroundColor(chat.getContent() == null ? Color.TRANSPARENT : KeyboardUtils.parseColor(chat.getContent()));

                chatHolder.messageText.setTextColor(Color.WHITE);
                chatHolder.timeText.setTextColor(Color.WHITE);
                chatHolder.dateText.setTextColor(Color.WHITE);

                chatHolder.nameText.setVisibility(View.VISIBLE);
                chatHolder.followingText.setVisibility(View.GONE);
            } else {
                ColorUtils.applyTextColor(context, R.color.colorTextGray, chatHolder.messageText);
                ColorUtils.applyTextColor(context, R.color.black, chatHolder.timeText);
                ColorUtils.applyTextColor(context, R.color.document_button_gray, chatHolder.dateText);
                chatHolder.followingText.setTextColor(Color.BLACK);
                chatHolder.itemView.setBackgroundColor(Color.WHITE);
            }

            // Group text only for direct chats without a message preview

            ((FriendsAdapter.FriendViewHolder) holder).groupText.setVisibility(chat.isDirect() && chatHolder.messageText.getText().toString().length() == 0? View.VISIBLE : View.GONE);

            if(friendId != -1L){
                // A row counts as sent when it is marked selected or its id is in sentIds; its
                // click handlers are removed, so taps on it do nothing.
                if (chat.selected || (sentIds != null && sentIds.contains(chat.getId()))){
                    chatHolder.sentText.setText(TranslationUtils.getTranslation(R.string.TR_ENVIADO));

                    chatHolder.itemView.setOnClickListener(null);
                    chatHolder.sendDocButton.setOnClickListener(null);

                    chatHolder.sentText.setVisibility(View.VISIBLE);
                    chatHolder.sendDocButton.setVisibility(View.GONE);
                }
                else{

                    chatHolder.sentText.setVisibility(View.GONE);
                    chatHolder.sendDocButton.setVisibility(View.VISIBLE);
                }

            }
            // Extra space appears only under the last row, e.g. position 4 of 5 items.
            chatHolder.supportSpace.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend,parent,false);
        return new ChatViewHolder(itemView);
    }

    /**
     * Types 2 and 3 return the status. Any other type needs at least one user, falling back from
     * that user's display name to "name lastName" when the display name is blank.
     */
    public String getPreviewText(Conversation chat) {

        if (chat.getType2().equals(2) || chat.getType2().equals(3)) {
            return chat.getStatus();
        }
        if(!StringUtils.isBlank(chat.getUsers().get(0).getDisplayName())) {
            return chat.getUsers().get(0).getDisplayName();
        }
        return String.format("%s %s", chat.getUsers().get(0).getName(), chat.getUsers().get(0).getLastName());
    }

    /**
     * Entries are copied into the adapter's own list, and no change notification is sent here;
     * refresh redraws the rows.
     */
    public void setItems(ArrayList<Conversation> items) {

        this.items.clear();
        this.items.addAll(items);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void refresh() {
        // Redraws every row, since the data is replaced wholesale rather than item by item.
        notifyDataSetChanged();
    }
}
