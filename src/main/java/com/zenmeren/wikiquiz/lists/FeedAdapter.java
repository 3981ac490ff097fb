/*
 * Binds a list of PushMessage notifications to feed rows in a RecyclerView. Each bind picks an
 * icon, click listeners and a body style from the item's type string, then loads an image into
 * either the avatar or the large image and fills the title, message, date and time. INTERNAL_LINK
 * rows whose shortcut matches type 3 can show a linked document in a nested list inside the row.
 * The document comes from DocumentDataManager's cache; when it is missing, a request is made whose
 * reply rebinds every row linking to it. The adapter is also an IdCallback, which either shows a
 * selected document in the pending holder or opens it.
 */
package com.zenmeren.wikiquiz.lists;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import imageloader.ImageLoader;
import imageloader.PlaceholderImageRequest;

import com.zenmeren.commons.widget.CircularImageView;
import com.iseazy.esgapp.R;

import app.dialog.ActionClickListener2;
import app.dialog.DispatchClickListener;
import app.dialog.MultiActionClickListener;

import app.lists.swipe.ActionClickListener;
import app.lists.swipe.CommentClickListener;
import app.lists.swipe.ConfirmClickListener;

import app.loading.SmartListAdapter;

import app.document.DocumentNavigator;

import app.document.ui.DocumentDataManager;
import app.document.ui.IdCallback;
import app.document.ui.MentionsHelper;

import app.model.ContentItem;
import app.model.CurrentColorRecord;
import app.model.ShortcutItem;

import app.ui.AppFonts;

import app.chatui.MultiClickListener;

import app.util2.StringUtils;

import app.util.KeyboardUtils;

import enums.FieldTypes;

import push.notification.PushMessage;

import java.util.ArrayList;
import java.util.List;

public final class FeedAdapter extends RecyclerView.Adapter implements IdCallback {
    /**
     * Used for image loading, date formatting, mention spans and opening documents; bind also
     * casts it to GenericItemListener for unread generic items.
     */
    public Context context;
    /**
     * Read by position in each bind and by getItemCount; it starts empty and addVisibleItems
     * appends to it.
     */
    public ArrayList<PushMessage> items;
    /**
     * awaitingItem and pendingHolder are a single slot, not one per row. Binds that request a
     * document pass their own callback, which rebinds the rows that link to the document.
     */
    public boolean awaitingItem;
    public FeedViewHolder pendingHolder;
    /**
     * Passed unchanged to DocumentNavigator.openDocumentChecked when onIdSelected opens a
     * document.
     */
    public String sourceLabel;

    // =============================================================================================
    // region Initialization
    // =============================================================================================

    public FeedAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    // =============================================================================================
    // endregion Initialization
    // =============================================================================================

    public interface GenericItemListener {
        /**
         * Receives the id of an unread GENERIC, GENERIC_BROADCAST or IMAGE item when that item is
         * bound while still unread.
         */
        void onGenericItemOpened(long id);
    }

    @Override
    public final void onIdSelected(Long id) {
        // Looks the id up in DocumentDataManager; when no document is found the callback does
        // nothing.
        ContentItem document = DocumentDataManager.getInstance().getDocument(id);

        if (document != null) {
            // While a nested preview is awaited, the document is shown inside pendingHolder's
            // nested list instead of being opened.
            if (awaitingItem) {
                showNestedItem(document, pendingHolder);
            } else {
                // Open the requested item
                DocumentNavigator.openDocumentChecked(context, document, -1, 0,
                        0, false, sourceLabel, false, false, false);
            }
        }
    }

    // =============================================================================================
    // region Model's lifecycle
    // =============================================================================================

    // =============================================================================================
    // region Adapter lifecycle
    // =============================================================================================

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching to the parent, leaving RecyclerView to add them;
        // every row uses the same layout whatever the item type.
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed, parent, false);

        return new FeedViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        FeedViewHolder feedHolder = ((FeedViewHolder) viewHolder);

        // Get the right item
        PushMessage item = items.get(position);
        // The holder carries the item and position it currently shows; its click listeners are
        // given the holder, not the item.
        feedHolder.item = item;
        feedHolder.position = position;
        // Hidden on every bind because a recycled holder may still show a document from an earlier
        // INTERNAL_LINK row; showNestedItem makes it visible again when this row has one.
        feedHolder.nestedContainer.setVisibility(View.GONE);

        // Listeners from a previous bind are cleared first, so types that set none leave the row
        // without one.
        feedHolder.container.setOnClickListener(null);
        feedHolder.bodyText.setOnClickListener(null);

        // Stays -1 for unknown types.
        int imgResourceId = -1;
        // Set only by the comment-type cases; it switches the body to mention rendering further
        // down.
        boolean shouldShowTag = false;

        // Each case chooses the icon and which of the holder's prebuilt listeners handles taps on
        // container and body. Every PUBLICATION_ and FOLLOWING_PUBLICATION_ type uses
        // publicationClick, except the two COMMENT_NEW types, which use commentClick.
        switch(item.type){
            case "PUBLICATION_FAVOURITE":
                imgResourceId = R.drawable.ic_favourite_32;
                feedHolder.container.setOnClickListener(feedHolder.publicationClick);
                feedHolder.bodyText.setOnClickListener(feedHolder.publicationClick);
                break;
            case "FOLLOWING_PUBLICATION_NEW":
                imgResourceId = R.drawable.ic_notification_new;
                feedHolder.container.setOnClickListener(feedHolder.publicationClick);
                feedHolder.bodyText.setOnClickListener(feedHolder.publicationClick);
                break;
            case "FOLLOWER_NEW":
                imgResourceId = R.drawable.ic_user_follow_24;
                feedHolder.container.setOnClickListener(feedHolder.followClick);
                feedHolder.bodyText.setOnClickListener(feedHolder.followClick);
                break;
            case "FOLLOWING_COMMENT_LIKED":
                imgResourceId = R.drawable.ic_heart_empty;
                feedHolder.container.setOnClickListener(feedHolder.commentClick);
                feedHolder.bodyText.setOnClickListener(feedHolder.commentClick);
                shouldShowTag = true;
                break;
            case "FOLLOWING_PUBLICATION_COMMENT_NEW":
                imgResourceId = R.drawable.ico_action_comment;
                feedHolder.container.setOnClickListener(feedHolder.commentClick);
                feedHolder.bodyText.setOnClickListener(feedHolder.commentClick);
                shouldShowTag = true;
                break;
            case "FOLLOWING_PUBLICATION_FAVOURITE":
                imgResourceId = R.drawable.ic_favourite_32;
                feedHolder.container.setOnClickListener(feedHolder.publicationClick);
                feedHolder.bodyText.setOnClickListener(feedHolder.publicationClick);
                break;
            case "FOLLOWING_PUBLICATION_LIKED":
                imgResourceId = R.drawable.ic_heart_empty;
                feedHolder.container.setOnClickListener(feedHolder.publicationClick);
                feedHolder.bodyText.setOnClickListener(feedHolder.publicationClick);
                break;
            case "GENERIC":
            case "IMAGE":
            case "GENERIC_BROADCAST":
                imgResourceId = R.drawable.ico_ux_speakerphone_24;
                // Only largeImage gets a listener for these types. Container and bodyText have
                // none.
                feedHolder.largeImage.setOnClickListener(feedHolder.genericClick);
                break;
            case "INTERNAL_LINK":
                imgResourceId = R.drawable.ico_ux_speakerphone_24;
                // The link fields reuse other message fields: sender holds the shortcut type code
                // and senderName the extra label.
                String deepLink = item.deepLink;
                String shortcutType = item.sender;
                String shortcutExtra = item.senderName;

                // Without both a deep link and a shortcut type, the row gets no listener and no
                // nested document, only the speakerphone icon.
                if (deepLink != null && shortcutType != null) {
                    // Save the deep-link with the rest of the data
                    ShortcutItem shortcutItem = new ShortcutItem();
                    shortcutItem.setName(deepLink);
                    shortcutItem.setCode(shortcutType);
                    shortcutItem.setLabel(shortcutExtra);

                    // Built on each bind because it carries this row's item, position and
                    // shortcut, unlike the listeners prebuilt in the holder.
                    ConfirmClickListener clickListener = new ConfirmClickListener(this,
                            item, position, shortcutItem);

                    feedHolder.container.setOnClickListener(clickListener);
                    feedHolder.bodyText.setOnClickListener(clickListener);

                    // For shortcut type 3 the deep link is a document id. For example, deepLink
                    // "42" is parsed to 42L and looked up in the cache.
                    if (FieldTypes.matches(shortcutItem.getShortcutType(), 3)) {
                        // Open document
                        ContentItem document = DocumentDataManager.getInstance().getDocument(
                                Long.parseLong(shortcutItem.getName()));

                        if (document != null) {
                            // This document is already available
                            showNestedItem(document, feedHolder);
                        } else {
                            // Request the available information on this document
                            // DocumentDataManager keeps one callback, so a reply may be for
                            // another row's request: the rows linking to the document that came
                            // back are rebound, and their bind finds it cached.
                            DocumentDataManager.getInstance().requestDocument(Long.parseLong(
                                    shortcutItem.getName()), new IdCallback() {
                                @Override
                                public void onIdSelected(Long id) {
                                    for (int i = 0; i < items.size(); i++) {
                                        // Compares the decimal string of the returned id with
                                        // deepLink, so a reply for 42 rebinds rows whose deepLink
                                        // is exactly "42" but not one reading "042". Each matched
                                        // row's rebind then finds the document cached and calls
                                        // showNestedItem.
                                        if ("INTERNAL_LINK".equals(items.get(i).type) && String.valueOf(id).equals(items.get(i).deepLink)) {
                                            notifyItemChanged(i);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }

                break;
            case "CHAT_NEW_MESSAGE":
                imgResourceId = R.drawable.ico_user_chat_24;
                feedHolder.container.setOnClickListener(feedHolder.chatClick);
                feedHolder.bodyText.setOnClickListener(feedHolder.chatClick);
                break;
            case "PUBLICATION_LIKED":
                imgResourceId = R.drawable.ic_heart_empty;
                feedHolder.container.setOnClickListener(feedHolder.publicationClick);
                feedHolder.bodyText.setOnClickListener(feedHolder.publicationClick);
                break;
            case "PUBLICATION_COMMENT_NEW":
                imgResourceId = R.drawable.ico_action_comment;
                feedHolder.container.setOnClickListener(feedHolder.commentClick);
                feedHolder.bodyText.setOnClickListener(feedHolder.commentClick);
                shouldShowTag = true;
                break;
            case "PUBLICATION_VIEWED":
                imgResourceId = R.drawable.ic_eye_on;
                feedHolder.container.setOnClickListener(feedHolder.publicationClick);
                feedHolder.bodyText.setOnClickListener(feedHolder.publicationClick);
                break;
            case "PUBLICATION_COMPLETED":
                imgResourceId = R.drawable.ico_content_completed_black_64;
                feedHolder.container.setOnClickListener(feedHolder.publicationClick);
                feedHolder.bodyText.setOnClickListener(feedHolder.publicationClick);
                break;
            case "NEW_CHALLENGE":
            case "CHALLENGE_FINISHED":
                imgResourceId = R.drawable.ico_challenge_24;
                feedHolder.container.setOnClickListener(feedHolder.challengeClick);
                feedHolder.bodyText.setOnClickListener(feedHolder.challengeClick);
                break;
            case "COMMENT_MENTION":
                imgResourceId = R.drawable.ico_action_comment;
                feedHolder.container.setOnClickListener(feedHolder.commentClick);
                feedHolder.bodyText.setOnClickListener(feedHolder.commentClick);
                shouldShowTag = true;
                break;
            case "COMMENT_LIKED":
                imgResourceId = R.drawable.ic_heart_empty;
                feedHolder.container.setOnClickListener(feedHolder.commentClick);
                feedHolder.bodyText.setOnClickListener(feedHolder.commentClick);
                shouldShowTag = true;
                break;
            default:
                // Notification can't be opened
                break;
        }

        try{
            // Both image views are hidden first, so a recycled row shows at most one of them, and
            // neither when imageUrl is empty.
            feedHolder.avatar.setVisibility(View.GONE);
            feedHolder.largeImage.setVisibility(View.GONE);

            if(!StringUtils.isEmpty(item.imageUrl)) {
                // IMAGE items use the large image; every other type with a URL shows it in the
                // circular avatar. Both requests show the same placeholder while loading.
                if(item.type.equals("IMAGE")) {
                    // Image item: show it on the large anchored ImageView
                    PlaceholderImageRequest request = ImageLoader.with(context).load(item.imageUrl).build();
                    request.placeholderRes = R.drawable.ic_placeholder;
                    request.into(feedHolder.largeImage);
                    feedHolder.largeImage.setVisibility(View.VISIBLE);
                } else {
                    // Use the avatar (circular image view)
                    PlaceholderImageRequest request = ImageLoader.with(context).load(item.imageUrl).build();
                    request.placeholderRes = R.drawable.ic_placeholder;
                    request.into(feedHolder.avatar);
                    feedHolder.avatar.setVisibility(View.VISIBLE);
                }
            }

            if (!item.isRead) {
                feedHolder.notificationCircle.setVisibility(View.VISIBLE);

                // The first bind of an unread generic, broadcast or image item notifies the host
                // and marks the item read, as the row listeners do, so a rebind doesn't notify
                // again. The host Context must implement GenericItemListener, otherwise the cast
                // throws and the catch below swallows it.
                if (item.type.equals("GENERIC") ||
                            item.type.equals("GENERIC_BROADCAST") ||
                            item.type.equals("IMAGE")) {
                    // Notify the host about the unread generic item
                    ((FeedAdapter.GenericItemListener) context).onGenericItemOpened(item.id);
                    item.isRead = true;
                }
            } else {
                // INVISIBLE rather than GONE keeps the dot's space in the layout for read rows.
                feedHolder.notificationCircle.setVisibility(View.INVISIBLE);
            }

            feedHolder.icon.setImageResource(imgResourceId);
            // The title always goes into actionText; setMaxLines(100) further down lets it wrap
            // far beyond the body's two lines.
            feedHolder.actionText.setText(item.title);

            if(shouldShowTag){
                // Comment-type rows render item.message as mention text in the current color.
                // LinkMovementMethod is set so the mention spans respond to taps.
                feedHolder.bodyText.setText(MentionsHelper.buildMentionSpans(context, item.message,
                        CurrentColorRecord.findCurrent().getColorValue(), item.extras));
                feedHolder.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
                // The body is hidden when the message is empty.
                feedHolder.bodyText.setVisibility(StringUtils.isEmpty(item.message) ? View.GONE : View.VISIBLE);
                feedHolder.bodyText.setMaxLines(2);
            } else {
                // Other types show the raw message, with the same empty-message visibility rule as
                // the comment-type rows.
                feedHolder.bodyText.setText(item.message);
                feedHolder.bodyText.setVisibility(StringUtils.isEmpty(item.message) ? View.GONE : View.VISIBLE);
            }

            // Both texts come from the same timestamp in milliseconds, split by KeyboardUtils into
            // a date part and a time part.
            feedHolder.dateText.setText(String.format("%s", KeyboardUtils.formatDate(context,
                    item.date.getTime())));
            feedHolder.timeText.setText(String.format("%s", KeyboardUtils.formatTime(context,
                    item.date.getTime())));
            feedHolder.actionText.setMaxLines(100);

        }catch (Exception e){
            // An exception stops the rest of this bind and is only printed. Views set before it
            // keep their new values, and later ones keep whatever the recycled row showed.
            e.printStackTrace();
        }
    }

    @Override
    public final int getItemCount() {
        // The count follows the backing list directly, so changes to items need a notify call for
        // RecyclerView to see them.
        return items.size();
    }

    // =============================================================================================
    // endregion Model's lifecycle
    // =============================================================================================

    /**
     * Add visible items to the collection
     *
     * @param feed Items to filter and add
     */
    public final void addVisibleItems(List<PushMessage> feed) {
        // Only items whose hasImage() returns true are appended, in feed order, and the others are
        // dropped. No notify call is made here, so RecyclerView redraws only after the caller
        // signals the change.
        for (PushMessage item : feed) {
            if (item.hasImage()) {
                items.add(item);
            }
        }
    }

    /**
     * Shows the given item as the root node of the holder's nested list.
     *
     * @param root   Root node
     * @param holder Holder that displays the nested list
     */
    public final void showNestedItem(ContentItem root, FeedViewHolder holder) {
        // A fresh one-element list is built on each call, so the nested list holds just this root
        // and any earlier root is replaced.
        ArrayList<ContentItem> list = new ArrayList<>();
        list.add(root);
        holder.docAdapter.replaceItems(list, false);
        // Redraws the nested list after its content is swapped; the container is then revealed.
        holder.docAdapter.notifyDataSetChanged();
        holder.nestedContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the row's views, its nested document list and one instance of each click listener; it
     * is created per inflated row and reused across binds.
     */
    public final class FeedViewHolder extends RecyclerView.ViewHolder {

        public View container;
        public ImageView icon;
        public CircularImageView avatar;
        public TextView actionText;
        public TextView bodyText;
        public ImageView largeImage;

        public ActionClickListener publicationClick;
        public ActionClickListener2 genericClick;
        public CommentClickListener commentClick;
        public DispatchClickListener followClick;
        public MultiActionClickListener chatClick;
        public MultiClickListener challengeClick;

        public TextView dateText;
        public TextView timeText;
        public ImageView notificationCircle;

        /**
         * Stays -1 until the first bind writes the row's position.
         */
        public int position = -1;
        public PushMessage item;
        public RecyclerView docRecycler;

        public SmartListAdapter docAdapter;
        public View nestedContainer;
        /** The adapter that made this row, read by the row's click listeners. */
        public final FeedAdapter adapter = FeedAdapter.this;


        public FeedViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container_item_feed);
            notificationCircle = itemView.findViewById(R.id.iv_notifications_circle);

            TextView documentTitle = itemView.findViewById(R.id.tv_item_doc);

            icon = itemView.findViewById(R.id.img_item_feed_icon);
            avatar = itemView.findViewById(R.id.img_item_feed_avatar);

            // The avatar border is turned off once at creation, and binds don't change it.
            avatar.setBorder(false);

            actionText = itemView.findViewById(R.id.tv_item_feed_action);
            nestedContainer = itemView.findViewById(R.id.container_rv);
            // Fonts are applied once per holder rather than per bind, since they don't depend on
            // the item.
            actionText.setTypeface(AppFonts.getInstance().boldTypeface);

            largeImage = itemView.findViewById(R.id.iv_notification_large_image);

            bodyText = itemView.findViewById(R.id.tv_item_feed_text);
            bodyText.setTypeface(AppFonts.getInstance().regularTypeface);

            dateText = itemView.findViewById(R.id.tv_item_feed_date);
            dateText.setTypeface(AppFonts.getInstance().mediumTypeface);
            timeText = itemView.findViewById(R.id.tv_item_feed_time);
            timeText.setTypeface(AppFonts.getInstance().mediumTypeface);

            docRecycler = itemView.findViewById(R.id.recycler_doc);
            // Each row owns its own nested SmartListAdapter and vertical LinearLayoutManager, so
            // showNestedItem on one holder leaves other rows untouched.
            docAdapter = new SmartListAdapter(context, null, 1,
                    0, docRecycler, null, false,
                    -1, "");
            docRecycler.setLayoutManager(new LinearLayoutManager(context,
                    LinearLayoutManager.VERTICAL, false));
            docRecycler.setAdapter(docAdapter);

            // Setup item click listeners; the int argument selects the listener's action
            genericClick = new ActionClickListener2(this, 1);
            // Each listener is given this holder once here; binds only choose which one is
            // attached and never rebuild them.
            challengeClick = new MultiClickListener(this, 2);
            chatClick = new MultiActionClickListener(this, 1);
            publicationClick = new ActionClickListener(this, 0);
            followClick = new DispatchClickListener(this, 1);
            commentClick = new CommentClickListener(this);
        }
    }
}
