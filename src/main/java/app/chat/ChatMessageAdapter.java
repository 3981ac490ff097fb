/*
 * Binds chat messages to RecyclerView rows that all come from one layout. Each row shows a text
 * bubble (activity type 1), a shared document (type 2) or an attachment (type 3), along with
 * optional date, unread-count, time, read and pending decorations. Callers fill the list through
 * setMessages, which copies the input and drops messages whose sender is not among the
 * participants unless the chat is in assistance mode. onBindViewHolder groups a message with its
 * neighbours, picks colors from the chat type, and aligns the user's own messages to the end and
 * other messages to the start. A document that is not cached yet is requested with the adapter as
 * callback, and onIdSelected rebinds the rows that share it.
 */
package app.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util3.ColorUtils;

import com.iseazy.esgapp.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import app.document.ui.IdCallback;
import app.document.ui.DocumentDataManager;

import imageloader.ImageLoader;
import imageloader.ImageRequest;
import app.model.Attachment;
import app.model.ChatMessage;
import app.model.User;
import app.model.ContentItem;
import app.model.CurrentColorRecord;
import app.model.ProfileRecordBase;

import app.util.KeyboardUtils;
import app.util2.StringUtils;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.ScreenUtils;
import app.ui.SessionManager;
import app.ui.TranslationUtils;

import content.ContentType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements IdCallback so that it can be passed to DocumentDataManager.requestDocument and be
 * told when a requested document can be looked up.
 */
public final class ChatMessageAdapter extends RecyclerView.Adapter implements IdCallback {

    // Variable Declarations
    public ArrayList<ChatMessage> messages;
    /**
     * Read once in the constructor through CurrentColorRecord.findCurrent. Supplies the
     * simple-mode colors and the fallback avatar icon.
     */
    public CurrentColorRecord settings;
    /**
     * Despite its name, getReferenceTime returns this as the reference value for messages whose
     * sender is the session user.
     */
    public Long currentUserId;
    /**
     * Reference value for messages from anyone else. It is also the bound for the read icon: that
     * icon shows only when this is at least the message's getUserId value.
     */
    public Long lastReadDate;
    public ArrayList<User> participants;
    /**
     * Chat type 1 selects the stored colors, 2 shows sender names and avatars, and 4 sets
     * isAssistanceMode.
     */
    public int chatType;
    public int accentColor;
    public boolean isAssistanceMode;
    /**
     * Decides which row carries the unread banner: the first of the last unreadCount messages.
     * Zero shows no banner.
     */
    public int unreadCount;
    public Context context;

    /**
     * newMessages becomes unreadCount. The message list starts empty until setMessages is called.
     */
    public ChatMessageAdapter(Context context, int newMessages, long currentUserId, long lastReadDate, final ArrayList<User> participants, int accentColor, int chatType) {
        this.context = context;

        messages = new ArrayList<>();
        settings = CurrentColorRecord.findCurrent();
        this.currentUserId = currentUserId;
        this.chatType = chatType;
        unreadCount = newMessages;
        this.lastReadDate = lastReadDate;
        this.participants = participants;
        isAssistanceMode = (chatType == 4);
        this.accentColor = accentColor;
    }


    /**
     * Callback for a document requested from onBindViewHolder. The rows that share the document
     * are rebound in their own holders (the id is the change's payload), and their bind finds it
     * cached. A null lookup result leaves them without a document view.
     */
    @Override
    public final void onIdSelected(Long documentId) {

        ContentItem document = DocumentDataManager.getInstance().getDocument(documentId);

        if (document != null) {
            for (int i = 0; i < messages.size(); i++) {
                if (documentId.equals(messages.get(i).getDocumentId())) {
                    notifyItemChanged(i, documentId);
                }
            }
        }
    }

    /**
     * Runs in a fixed order: reset the optional views, derive grouping from the neighbours, draw
     * the bubble, then the avatar, unread banner, date pill, status icons, time label and
     * alignment, and last the content that depends on the activity type.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder anHolder, int position) {

        // The cast holds because onCreateViewHolder only ever creates MessageViewHolder instances.
        MessageViewHolder holder = (MessageViewHolder) anHolder;
        final ChatMessage message = (ChatMessage) messages.get(position);
        // Looked up in participants on every bind. Outside assistance mode, removeHiddenMessages
        // has already dropped every message whose lookup gives null.
        final ProfileRecordBase sender = message.findSender(participants);
        final boolean displayName = (chatType == 2);
        final boolean simpleMode = (chatType == 1);
        boolean isStub;

        // INVISIBLE keeps the avatar's space in name mode, so consecutive bubbles line up. Only
        // the first message of a sender's run makes the avatar visible again. In other modes, GONE
        // removes the space.
        if (displayName) {
            holder.avatar.setVisibility(View.INVISIBLE);
        } else {
            holder.avatar.setVisibility(View.GONE);
        }

        int BgColor;
        int FgColor;

        // Simple mode takes the stored color and error color. Every other mode uses white on the
        // accent color. The pair then styles the unread banner, the date pill, the read icon and
        // the time text.
        if (simpleMode) {
            BgColor = settings.getColorValue();
            FgColor = settings.getErrorColorValue();
        } else {
            FgColor = Color.WHITE;
            BgColor = accentColor;
        }

        // Holders are recycled, so every optional view is hidden first. The branches below show
        // again only what this message needs, and no state is left over from the message bound
        // before.
        holder.commentContainer.setVisibility(View.GONE);
        holder.newMessageCount.setVisibility(View.GONE);
        holder.dateText.setVisibility(View.GONE);
        holder.readIcon.setVisibility(View.GONE);
        holder.clockIcon.setVisibility(View.GONE);
        holder.timeText.setVisibility(View.GONE);
        holder.userDocumentContainer.setVisibility(View.GONE);
        holder.documentContainer.setVisibility(View.GONE);
        holder.imageContainer.setVisibility(View.GONE);
        holder.messageContent.setVisibility(View.GONE);

        // showTop is set only when the previous message has the same sender, isCloseInTime accepts
        // the two creation dates, and isSameGroup returns true. For example, the same sender a
        // minute earlier, with one getUserId above its reference value and the other below, leaves
        // showTop false.
        boolean showTop = false;
        if (position != 0) {
            if (((ChatMessage) messages.get(position - 1)).getSenderId().equals(message.getSenderId()) && KeyboardUtils.isCloseInTime(context, ((ChatMessage) messages.get(position - 1)).getCreatedAt(), message.getCreatedAt())) {
                isStub = isSameGroup(message, (ChatMessage) messages.get(position - 1));
                if (isStub) {
                    showTop = true;
                }
            }
        }
        // This mirrors showTop against the next message. The last row has no next message, so its
        // showBottom stays false.
        boolean showBottom = false;
        if (position != messages.size() - 1) {
            if (((ChatMessage) messages.get(position + 1)).getSenderId().equals(message.getSenderId()) && KeyboardUtils.isCloseInTime(context, ((ChatMessage) messages.get(position + 1)).getCreatedAt(), message.getCreatedAt())) {
                isStub = isSameGroup(message, (ChatMessage) messages.get(position + 1));
                if (isStub) {
                    showBottom = true;
                }
            }
        }
        // getBubbleDrawable picks the bubble shape from the two grouping flags. Text bubbles draw
        // it in the background ImageView. Document rows use it as the background of
        // imageContainer.
        if (message.getActivityType().equals(1)) {
            holder.background.setImageDrawable(context.getResources().getDrawable(message.getBubbleDrawable(showTop, showBottom, false)));
        } else if (message.getActivityType().equals(2)) {
            holder.imageContainer.setBackgroundResource(message.getBubbleDrawable(showTop, showBottom, false));
        }

        // Avatars load only for other people's messages in name mode. A blank sender icon falls
        // back to the stored user icon, with a placeholder while it loads.
        if (!message.isMine() && displayName) {
            holder.avatar.setBorderWidth(0);

            if (!StringUtils.isBlank(sender.getIcon())) {
                String url = sender.getIcon();

                url = StringUtils.resolveUrl(url);

                ImageLoader.with(context).load(url).centerCrop().into(holder.avatar);

            } else {
                ImageRequest request = ImageLoader.with(context)
                        .load(settings.getUserIcon())
                        .centerCrop();

                request.placeholderResId = R.drawable.ic_placeholder;
                request.into(holder.avatar);
            }
        }

        // The banner goes on the row where size minus position equals unreadCount. For example,
        // with 10 messages and unreadCount 3, it appears at position 7, the first of the last
        // three. It needs a non-null getUserId on the previous message and never shows at position
        // 0.
        if (unreadCount != 0 && position != 0 && ((ChatMessage) messages.get(position - 1)).getUserId() != null && messages.size() - position == unreadCount) {
            holder.newMessageCount.setText(String.format(TranslationUtils.getTranslation(R.string.TR_MENSAJES_SIN_LEER), unreadCount));

            holder.newMessageCount.setBackgroundColor(BgColor);
            holder.newMessageCount.setTextColor(FgColor);
            holder.newMessageCount.setVisibility(View.VISIBLE);
        }

        // The first row always gets a date pill. Any other row gets one when its calendar day
        // differs from the previous message's, compared in the device locale. The year check
        // catches two dates that have the same day-of-year number in different years.
        boolean differentDate = (position == 0 || messages.get(position - 1) == null);
        if (!differentDate) {
            Date currentDate = ((ChatMessage) messages.get(position - 1)).getCreatedAt();
            Date messageDate = message.getCreatedAt();
            Locale current = context.getResources().getConfiguration().locale;
            Calendar previousCalendar = Calendar.getInstance(current);
            Calendar messageCalendar = Calendar.getInstance(current);
            previousCalendar.setTime(currentDate);
            messageCalendar.setTime(messageDate);
            differentDate = (previousCalendar.get(Calendar.DAY_OF_YEAR) != messageCalendar.get(Calendar.DAY_OF_YEAR) || previousCalendar.get(Calendar.YEAR) != messageCalendar.get(Calendar.YEAR));
        }

        if (differentDate) {
            holder.dateText.setBackground(DrawableUtils.buttonBackground(BgColor, 0, 250));

            // The pattern gives the day and the abbreviated month with no year, for example "05
            // Mar", in the configuration's locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM", context.getResources().getConfiguration().locale);
            String result = dateFormat.format(message.getTimeMillis());
            holder.dateText.setTextColor(FgColor);
            holder.dateText.setText(result);
            holder.dateText.setVisibility(View.VISIBLE);
        }

        // The clock marks the user's own messages whose enabled flag is false.
        if (message.isMine() && !message.enabled)
            holder.clockIcon.setVisibility(View.VISIBLE);

        // The read icon needs a non-null getUserId, a message of the user's own, no previous
        // message in the same group, and lastReadDate at least equal to getUserId. The else branch
        // resets the time color to gray, so a recycled holder loses any tint from the read case.
        if (message.getUserId() != null && message.isMine() && !showTop && lastReadDate >= message.getUserId()) {
            holder.readIcon.setVisibility(View.VISIBLE);
            holder.readIcon.setColorFilter(BgColor, PorterDuff.Mode.SRC_IN);
            holder.timeText.setTextColor(BgColor);
        } else {
            ColorUtils.setTextColor(context, R.color.gray, holder.timeText);
        }

        // Only the first message of a group shows a time label. In name mode, a message from
        // someone else that starts a new sender run gets "<name>, <time>" and shows the avatar.
        // Every other case gets the time alone.
        if (!showTop) {
            if (displayName && (!message.isMine()) && (position == 0 || !((ChatMessage) messages.get(position - 1)).getSenderId().equals(message.getSenderId()))) {
                String s = sender.getName() + ", " + KeyboardUtils.formatTime(context, message.getTimeMillis());
                holder.timeText.setText(s);
                holder.avatar.setVisibility(View.VISIBLE);
            } else {
                holder.timeText.setText(KeyboardUtils.formatTime(context, message.getTimeMillis()));
            }
            holder.timeText.setVisibility(View.VISIBLE);
        }
        // Only text messages turn URLs into links. The mask is reset to 0 for other types, because
        // recycled holders keep the mask they had.
        if (message.getActivityType().equals(1)) {
            holder.contentText.setAutoLinkMask(Linkify.WEB_URLS);
        } else {
            holder.contentText.setAutoLinkMask(0);
        }
        holder.contentText.setText(message.getWorldName());
        // A margin of 30% of the screen width pushes a bubble to one side. For example, 1080 px
        // gives 324 px. The user's own messages are padded on the left and pushed to END, others
        // are padded on the right and pushed to START. Every container gets the padding because
        // any of them may be shown.
        int WIDTH_MIN = Math.round(ScreenUtils.getScreenWidth(context) * 0.3f);
        if (message.isMine()) {
            holder.commentContainer.setPadding(WIDTH_MIN, 0, 0, 0);
            holder.feedbackContainer.setPadding(WIDTH_MIN, 0, 0, 0);
            ((RelativeLayout) holder.feedbackContainer).setGravity(Gravity.END);
            ((RelativeLayout) holder.commentContainer).setGravity(Gravity.END);
            holder.documentContainer.setPadding(WIDTH_MIN, 0, 0, 0);
            ((RelativeLayout) holder.documentContainer).setGravity(Gravity.END);
            holder.userDocumentContainer.setPadding(WIDTH_MIN, 0, 0, 0);
            ((RelativeLayout) holder.userDocumentContainer).setGravity(Gravity.END);
            ((RelativeLayout) holder.userDocumentNameContainer).setGravity(Gravity.END);
        } else {
            holder.commentContainer.setPadding(0, 0, WIDTH_MIN, 0);
            holder.feedbackContainer.setPadding(0, 0, WIDTH_MIN, 0);
            ((RelativeLayout) holder.feedbackContainer).setGravity(Gravity.START);
            ((RelativeLayout) holder.commentContainer).setGravity(Gravity.START);
            holder.documentContainer.setPadding(0, 0, WIDTH_MIN, 0);
            ((RelativeLayout) holder.documentContainer).setGravity(Gravity.START);
            holder.userDocumentContainer.setPadding(0, 0, WIDTH_MIN, 0);
            ((RelativeLayout) holder.userDocumentContainer).setGravity(Gravity.START);
            ((RelativeLayout) holder.userDocumentNameContainer).setGravity(Gravity.START);
        }
        // For document rows, getWorldName must hold a decimal document id, since Long.parseLong
        // throws NumberFormatException otherwise. On a cache miss the row stays hidden, and the
        // request ends in onIdSelected, which rebinds the row so that this lookup succeeds.
        if (message.getActivityType().intValue() == 2) {

            ContentItem document = DocumentDataManager.getInstance().getDocument(Long.parseLong(message.getWorldName()));

            if (document == null) {

                DocumentDataManager.getInstance().requestDocument(Long.parseLong(message.getWorldName()), this);

            } else {
                bindDocument(holder, message, showTop, showBottom, document);
            }

        } else if (message.getActivityType().intValue() == 3) {

            // Attachment rows read the message's sender field. Attachment type 2 shows the play
            // icon. Types 3 and 4 are shown as a named file row with its type icon. Every other
            // type uses the document container, whose remaining binding is posted to documentIcon
            // to run later on the UI thread.
            final Attachment attachment = message.sender;
            if (attachment != null) {
                holder.playIcon.setVisibility((attachment.type == 2) ? View.VISIBLE : View.GONE);
                if (attachment.type != 3 && attachment.type != 4) {
                    holder.documentContainer.setVisibility(View.VISIBLE);

                    holder.documentIcon.post(new TableStatements(this, attachment, message, showTop, showBottom, holder));

                } else {
                    holder.userDocumentContainer.setVisibility(View.VISIBLE);
                    holder.userDocumentNameContainer.setBackground(context.getResources().getDrawable(message.getBubbleDrawable(showTop, showBottom, false)));
                    // A blank attachment name shows as empty text.
                    holder.docName.setText(!StringUtils.isBlank(attachment.name) ? attachment.name : "");
                    ImageLoader.with(context).load(attachment.doctypeIcon).centerCrop().into(holder.docTypeIcon);
                }
                // One listener serves the file-name row, the document view and the play icon, so
                // each of them opens the same attachment.
                AttachmentClickListener attachmentClickListener = new AttachmentClickListener(this, attachment);
                holder.userDocumentNameContainer.setOnClickListener(attachmentClickListener);
                holder.documentViewContainer.setOnClickListener(attachmentClickListener);
                holder.playIcon.setOnClickListener(attachmentClickListener);
            } else {
                // A file message without an attachment hides its date, time and clock.
                holder.dateText.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.GONE);
                holder.clockIcon.setVisibility(View.GONE);
            }
        } else if (message.getActivityType().intValue() == 1) {
            // Text messages only need their comment container shown. The text and bubble were set
            // above.
            holder.commentContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final int getItemCount() {
        return messages.size();
    }

    /**
     * The view is inflated against the parent, so it gets RecyclerView layout params, but it is
     * not attached to the parent. RecyclerView attaches it itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_message, viewGroup, false);
        MessageViewHolder holder = new MessageViewHolder(view);
        ViewGroup.LayoutParams vp = view.getLayoutParams();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) vp;
        view.setLayoutParams(layoutParams);
        return holder;
    }

    /**
     * True when both messages fall on the same side of their own reference value from
     * getReferenceTime: both getUserId values above it, or both null or at most equal to it. For
     * example, with reference 100, ids 120 and 150 give true, 120 and 90 give false, and null and
     * 80 give true. A null newMessage gives false.
     */
    public final boolean isSameGroup(ChatMessage lastChatMessage, ChatMessage newMessage) {
        if (newMessage != null) {
            final long lastRead1 = getReferenceTime(lastChatMessage);
            final long lastRead2 = getReferenceTime(newMessage);
            return (lastChatMessage.getUserId() != null && lastChatMessage.getUserId() > lastRead1 && newMessage.getUserId() != null && newMessage.getUserId() > lastRead2) || ((lastChatMessage.getUserId() == null || lastChatMessage.getUserId() <= lastRead1) && (newMessage.getUserId() == null || newMessage.getUserId() <= lastRead2));
        }

        return false;
    }

    /**
     * Removes every message whose sender is not found among the participants, unless the chat is
     * in assistance mode. The i-- runs after each removal because the element after it shifts down
     * into index i and still has to be checked.
     */
    public final void removeHiddenMessages() {

        for (int i = 0; i <messages.size() ; i++) {
            ProfileRecordBase sender = ((ChatMessage) messages.get(i)).findSender(participants);
            if(sender == null && !isAssistanceMode){
                messages.remove(i);
                i--;
            }
        }

    }

    /**
     * No notify call is made here, so the RecyclerView shows the new list only after the caller
     * notifies it.
     */
    public final void setMessages(final ArrayList<ChatMessage> messages) {

        this.messages.clear();
        this.messages.addAll(messages);
        removeHiddenMessages();
    }

    /**
     * Messages sent by the session user are measured against currentUserId. Everyone else's are
     * measured against lastReadDate.
     */
    public final Long getReferenceTime(ChatMessage message) {
        return message.getSenderId().equals(SessionManager.getInstance().getUserId()) ? currentUserId : lastReadDate;
    }

    /**
     * Makes the document views visible and hides the denied view that a recycled holder may still
     * show. The content background uses the document's color record, or white when there is none.
     */
    public final void bindDocument(MessageViewHolder holder, ChatMessage message, boolean showTop, boolean showBottom, ContentItem document) {

        holder.documentContainer.setVisibility(View.VISIBLE);
        holder.deniedContainer.setVisibility(View.GONE);
        holder.imageContainer.setVisibility(View.VISIBLE);
        holder.messageContent.setVisibility(View.VISIBLE);

        holder.documentTitle.setText(document.getLabel());
        holder.messageContent.setBackgroundColor(document.getColorRecord() != null ? document.getColorRecord().getColorInt() : Color.WHITE);

        // Video and audio documents get a play icon. It shares the click listener set below.
        holder.playIcon.setVisibility((document.getContentType().equals(ContentType.VIDEO) || document.getContentType().equals(ContentType.AUDIO)) ? View.VISIBLE : View.GONE);

        int docDrawable;
        // The icon is chosen by the enum ordinal, not by constant name. Ordinals 0 to 4, 6 and 7
        // each have their own icon. Ordinal 5 and every ordinal above 7 fall to the office icon.
        switch (document.getContentType().ordinal()) {
            case 0:
                docDrawable = R.drawable.ico_doctype_url;
                break;
            case 1:
                docDrawable = R.drawable.ico_doctype_pdf;
                break;
            case 2:
                docDrawable = R.drawable.ico_doctype_image;
                break;
            case 3:
                docDrawable = R.drawable.ico_doctype_video;
                break;
            case 4:
                docDrawable = R.drawable.ico_doctype_audio;
                break;
            case 6:
                docDrawable = R.drawable.ico_doctype_html;
                break;
            case 7:
                docDrawable = R.drawable.ico_doctype_gallery;
                break;
            default:
                docDrawable = R.drawable.ico_doctype_office;
                break;
        }
        holder.documentTitle.setCompoundDrawables(context.getResources().getDrawable(docDrawable), null, null, null);
        // The image part of the binding is posted to documentIcon, so it runs later on the UI
        // thread.
        holder.documentIcon.post(new Entity(this, document, message, showBottom, holder));
        DocumentClickListener clickListener = new DocumentClickListener(this, document);
        holder.documentViewContainer.setOnClickListener(clickListener);
        holder.playIcon.setOnClickListener(clickListener);
    }

    /**
     * Looks up every row view once, when the holder is created, so that binds only change them.
     * Date, content and banner text use the regular typeface, and the time uses the italic one.
     */
    public static final class MessageViewHolder extends RecyclerView.ViewHolder {
        public View messageContent;
        public ImageView documentIcon;
        public View imageContainer;
        public TextView documentTitle;
        public View commentContainer;
        public View feedbackContainer;
        public TextView newMessageCount;
        public TextView dateText;
        public ImageView readIcon;
        public TextView contentText;
        public TextView timeText;
        public ImageView background;
        public CircularImageView avatar;
        public ImageView clockIcon;
        public ImageView playIcon;
        public ImageView docTypeIcon;
        public TextView docName;
        public View userDocumentNameContainer;
        public View documentContainer;
        public View documentViewContainer;
        public View userDocumentContainer;
        public View deniedContainer;
        public TextView deniedTitle;
        public TextView deniedText;

        public MessageViewHolder(View view) {
            super(view);
            messageContent = view.findViewById(R.id.view_item_chat_message_content);
            documentIcon = view.findViewById(R.id.iv_item_chat_document_icon);
            imageContainer = view.findViewById(R.id.item_chat_message_container_image_title);
            documentTitle = view.findViewById(R.id.tv_item_chat_document_title);
            commentContainer = view.findViewById(R.id.container_item_chat_comment);
            view.findViewById(R.id.container_item_chat_message);
            newMessageCount = view.findViewById(R.id.tv_item_chat_message_new_number);
            dateText = view.findViewById(R.id.tv_item_chat_message_date);
            timeText = view.findViewById(R.id.tv_item_chat_message_time);
            readIcon = view.findViewById(R.id.iv_item_chat_message_read_icon);
            contentText = view.findViewById(R.id.tv_item_chat_message_content_text);
            background = view.findViewById(R.id.iv_item_chat_message_background);
            feedbackContainer = view.findViewById(R.id.container_item_chat_message_feedback);
            avatar = view.findViewById(R.id.iv_item_chat_message_icon);
            dateText.setTypeface(AppFonts.getInstance().regularTypeface);
            contentText.setTypeface(AppFonts.getInstance().regularTypeface);
            timeText.setTypeface(AppFonts.getInstance().italicTypeface);
            newMessageCount.setTypeface(AppFonts.getInstance().regularTypeface);
            clockIcon = view.findViewById(R.id.iv_clock);
            playIcon = view.findViewById(R.id.iv_play_icon);
            docTypeIcon = view.findViewById(R.id.icon_doctype);
            docName = view.findViewById(R.id.tv_item_chat_message_doc_name);
            userDocumentNameContainer = view.findViewById(R.id.container_user_document_name);
            documentContainer = view.findViewById(R.id.container_item_chat_document);
            documentViewContainer = view.findViewById(R.id.container_item_chat_document_view);
            userDocumentContainer = view.findViewById(R.id.layout_container_user_document_doc);
            deniedTitle = view.findViewById(R.id.tv_item_chat_denied_title);
            deniedText = view.findViewById(R.id.tv_item_chat_denied_text);
            deniedContainer = view.findViewById(R.id.container_denied_document);
        }
    }
}
