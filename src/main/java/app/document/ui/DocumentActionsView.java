/*
 * Drives a document's action bar: favourite, like, comment with mentions and emojis, rate, share
 * link, send to chat, play and download. The constructor finds the views and wires only the
 * actions the current user session permits. bindDocument then attaches a document and decides
 * which of those stay visible. Each click is routed by the clicked view's string tag into
 * handleAction. Opening one panel (share, rating, comments) closes the others. Changes go out
 * through the socket helper and analytics, while local broadcasts keep the favourite, like and
 * download-progress state in step across screens.
 */
package app.document.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.base.BaseActivity;
import app.comments.CommentAdapter;
import app.contracts.DocumentHost;
import app.contracts.PanelCallbacks;
import app.detail.DocumentDetailActivity;
import app.dialog.ConfirmDialog;
import app.dialog.DialogFactory;
import app.dialog.DispatchingClickListener;
import app.dialog.LoadingDialog;
import app.docs.download.DocumentationManager;
import app.docs.download.DownloadProgress;
import app.lists.FriendsAdapter2;
import app.lists.OnFriendClickListener;
import app.model.CurrentColorRecord;
import app.model.Comment;
import app.model.ContentItem;
import app.model.UserSession;
import app.socket.SocketHelper;
import app.ui.AppFonts;
import app.ui.DialogUtils;
import app.ui.DrawableUtils;
import app.ui.ImageLoader2;
import app.ui.Navigator;
import app.ui.ScreenUtils;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import app.util.NetworkUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.util.LocalBroadcast;

import api.request.RequestCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import content.ContentType;

import app.util.DimensionUtils;

import app.util.KeyboardUtils;

import com.linkedin.android.spyglass.tokenization.QueryToken;

import com.linkedin.android.spyglass.mentions.MentionSpanConfig;

import api.request.ApiRequest;

import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;

import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;

import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import storage.SettingsStore;

/**
 * Every clickable view gets one of the string tags below and this object as its listener, so one
 * switch in handleAction serves all of them; rating icons are the exception and carry a number tag
 * instead.
 */
public final class DocumentActionsView implements View.OnClickListener, ShareLinkController.ShareListener, DocumentHost, DocumentationManager.Listener, DownloadProgress.ProgressListener, SuggestionsVisibilityManager, QueryTokenReceiver {

    /**
     * Tag values routed through handleAction; the emoji, send and play tags are set on views in
     * the constructor or bindDocument.
     */
    private static final String DOWNLOAD = "DOWNLOAD";

    private static final String COMMENT = "MAKE_COMMENT";
    private static final String RATING = "SHOW_RATING_CONTAINER";
    private static final String SHARE = "SHARE_LINK";
    private static final String SEND_TO_CHAT = "SEND_TO_CHAT";

    /**
     * Handled together with their plain counterparts in handleAction, but they also move the host
     * to a page through callbacks.onSelected.
     */
    private static final String EMBEDDED_RATING = "SHOW_RATING_CONTAINER_OPEN_DETAILS";
    private static final String EMBEDDED_COMMENT = "OPEN_SECTION_COMMENT";
    private static final String EMBEDDED_SHARE = "SHARE_LINK_OPEN_DETAILS";

    private static final String PLAY = "PLAY";
    private static final String SEND_COMMENT = "send_comment";
    private static final String INSERT_EMOJI = "INSERT_EMOJI";

    /**
     * Set by bindDocument and read by almost every method, so it must be bound before the first
     * click or broadcast arrives.
     */
    public ContentItem document;

    /**
     * The selector views act as open-state indicators under the buttons; they are painted with the
     * theme color once and then only have their visibility toggled.
     */
    public View shareSelector;
    public View playSelector;
    public ImageView shareDocButton;
    public View shareDocsView;

    public View sendChatSelector;
    public View sendChatContainer;
    public Context context;
    /**
     * Theme colors read once at construction; used for selectors, the send button, the favourite
     * tint and the reply author's name.
     */
    public CurrentColorRecord colorRecord;
    /**
     * Host that receives page switches (onSelected), forwarded messages (onMessage), refreshes and
     * rating results.
     */
    public PanelCallbacks callbacks;
    public ShareLinkController shareLinkController;

    public TextView emoji1;
    public TextView emoji2;
    public TextView emoji3;
    public TextView emoji4;
    public TextView emoji5;
    public TextView emoji6;
    public TextView emoji7;

    public View responseTitleContainer;
    public TextView responseText;
    public TextView usernameText;

    public View commentSelector;
    public View rateSelector;
    public View downloadSelector;

    public RecyclerView commentsList;
    public CommentAdapter commentAdapter;
    public View shareContainer;

    public ImageView favouriteButton;
    public ImageView likeButton;
    public ImageView downloadDocButton;
    public ImageView commentDocButton;
    public ImageView playDocButton;
    public ImageView rateDocButton;
    public View favouriteContainer;
    public View likeContainer;
    public View downloadContainer;
    public View commentContainer;
    public View playContainer;
    public LottieAnimationView heartAnimation;
    public View rateContainer;
    public View ratingBarContainer;
    public MentionsEditText commentInput;
    public final ImageView commentSendButton;
    public View commentLayout;
    public View commentEditContainer;
    public View ratingIconContainer;
    /**
     * The five rating icons in order; their index plus one is the rating value they send. The list
     * stays null when rating is not permitted or the rating bar is missing.
     */
    public ArrayList<ImageView> ratingIcons;


    /**
     * Id of the comment being replied to, or null for a top-level comment; onCommentSelected sets
     * it and closing the comment panel clears it.
     */
    public Long replyToId;
    /**
     * Code of the action held back while offline: the favourite tap stores 2 and the rating tap
     * stores 3, before the login callback is handed to the socket helper.
     */
    public int pendingAction;
    /**
     * Static, so it is shared by every bar. Once one bar has started the offline login flow, taps
     * on any bar act directly instead of starting it again.
     */
    public static boolean loginPending;
    /**
     * When true, the share, comment and chat actions are forwarded to the host with
     * callbacks.onMessage instead of opening panels in this bar.
     */
    public boolean embedded;

    /**
     * The mention suggestion popup and its list exist only when the context is a
     * DocumentDetailActivity; otherwise they stay null.
     */
    public PopupWindow suggestionsPopup;
    public RecyclerView mentionsList;
    public View suggestionsContainer;
    /**
     * Created fresh by the download action, and the progress receivers forward to whichever
     * instance was created last.
     */
    public DocumentationManager documentationManager;
    public DownloadProgress downloadProgress;
    /** The list that shows this panel's document: redrawn through the panel's host after the stored documentation changed. */
    public final DocumentList documentList = () -> callbacks.onRefresh();

    public interface DocumentList {
        void update();
    }
    public LoadingDialog loadingDialog;
    public SocketHelper socketHelper;


    /**
     * Forwards download progress broadcasts to the current DocumentationManager. When the extras
     * are missing, progress defaults to 0 and both byte counts to 100, so a bare update reads as
     * 100 of 100 bytes.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(final Context context, final Intent intent) {

            Bundle bundle = intent.getExtras();
            float progress = bundle.getFloat("PROGRESS", 0.0f);
            float b_downloaded = bundle.getFloat("B_DOWNLOADED", 100.0f);
            float b_total = bundle.getFloat("B_TOTAL", 100.0f);
            boolean error = bundle.getBoolean("ERROR", false);
            // documentationManager is only assigned in the DOWNLOAD action, which comes before
            // onStarted registers this receiver.
            documentationManager.updateProgress(progress, b_downloaded, b_total, error);
        }
    };

    /**
     * Same extras as the download receiver, but the values go to the DownloadProgress built for
     * documents that are already offline.
     */
    public BroadcastReceiver eraseReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(final Context context, final Intent intent) {

            Bundle bundle = intent.getExtras();
            float progress = bundle.getFloat("PROGRESS", 0.0f);
            float b_downloaded = bundle.getFloat("B_DOWNLOADED", 100.0f);
            float b_total = bundle.getFloat("B_TOTAL", 100.0f);
            bundle.getBoolean("ERROR", false);
            downloadProgress.updateProgress(progress, b_downloaded, b_total);
        }
    };

    /**
     * Keeps the favourite state in sync when it is changed elsewhere.
     */
    public BroadcastReceiver favouriteReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(final Context context, final Intent intent) {

            Bundle bundle = intent.getExtras();
            // getModified() is used as the document id throughout this class: it is matched
            // against DOC_ID here and sent as the id in socket requests. A missing DOC_ID defaults
            // to -1, so it matches no document.
            boolean favourite = bundle.getBoolean("favourite");
            long id = bundle.getLong("DOC_ID", -1L);
            if (document.getModified().longValue() == id) {
                // The favourite flag is kept in the document's editable field, which
                // toggleFavourite and updateFavouriteIcon also read.
                document.setEditable(favourite);
                updateFavouriteIcon();
            }
        }
    };

    /**
     * Mirrors the favourite receiver for the like state. It only touches the bar whose document id
     * equals the broadcast DOC_ID, then redraws the like icon.
     */
    public BroadcastReceiver likeReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(final Context context, final Intent intent) {

            Bundle bundle = intent.getExtras();
            boolean like = bundle.getBoolean("like");
            long id = bundle.getLong("DOC_ID", -1L);
            if (document.getModified().longValue() == id) {
                document.setLiked(like);
                updateLikeIcon();
            }
        }
    };

    /**
     * Splits mention queries at spaces, periods and line breaks. It has no explicit trigger
     * characters, a threshold of 0 and at most one keyword, so the current word is offered as a
     * query as soon as it is typed.
     */
    public static final WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig.Builder().setLineSeparator(System.getProperty("line.separator")).setThreshold(0)
            .setMaxNumKeywords(1).setExplicitChars("").setWordBreakChars(" ." + System.getProperty("line.separator")).build();

    /**
     * Built once at class load, so it keeps the current color record's value from that moment; a
     * value of -1 falls back to the fixed default color.
     */
    public static final MentionSpanConfig mentionSpanConfig;

    static {
        int DEFAULT_COLOR = Color.parseColor("#00a0dc");
        int LINE_COLOR = Color.parseColor("#0077b5");
        int mentionTxtColor = CurrentColorRecord.findCurrent().getColorValue();
        if (mentionTxtColor == -1) mentionTxtColor = DEFAULT_COLOR;
        mentionSpanConfig = new MentionSpanConfig.Builder().setMentionTextColor(mentionTxtColor).setMentionTextBackgroundColor(0)
                .setSelectedMentionTextColor(Color.WHITE).setSelectedMentionTextBackgroundColor(LINE_COLOR).build();
    }

    /**
     * Expects the view to contain every id looked up here, and the context to be an Activity,
     * since keyboard calls cast it. Comment mentions also need a DocumentDetailActivity that
     * implements OnFriendClickListener, and the offline paths need a SocketHelper.LoginCallback.
     * bindDocument must follow before any action.
     */
    public DocumentActionsView(View view, Context context, PanelCallbacks callbacks, boolean embedded) {
        this.context = context;
        this.callbacks = callbacks;
        this.colorRecord = CurrentColorRecord.findCurrent();
        socketHelper = WikiQuizApplication.appComponent;
        this.embedded = embedded;
        this.responseTitleContainer = view.findViewById(R.id.container_response_title);
        this.responseText = (TextView) view.findViewById(R.id.tv_response);
        this.usernameText = (TextView) view.findViewById(R.id.tv_username);
        view.findViewById(R.id.iv_close_response_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Closing the reply banner clicks the comment container. In a non-embedded bar
                // whose panel is open, that closes the panel and clears replyToId and the banner.
                commentContainer.callOnClick();
            }
        });
        this.responseText.setTypeface(AppFonts.getInstance().mediumTypeface);
        this.usernameText.setTypeface(AppFonts.getInstance().mediumTypeface);
        this.usernameText.setTextColor(colorRecord.getColorValue());
        // The reply label gets an empty name; the author's name goes into usernameText, which
        // onCommentSelected fills.
        this.responseText.setText(String.format(TranslationUtils.getTranslation(R.string.TR_RESPONDIENDO_A_X), ""));
        ArrayList<TextView> emojiList = new ArrayList<>();
        this.emoji1 = (TextView) view.findViewById(R.id.emoji1);
        this.emoji2 = (TextView) view.findViewById(R.id.emoji2);
        this.emoji3 = (TextView) view.findViewById(R.id.emoji3);
        this.emoji4 = (TextView) view.findViewById(R.id.emoji4);
        this.emoji5 = (TextView) view.findViewById(R.id.emoji5);
        this.emoji6 = (TextView) view.findViewById(R.id.emoji6);
        this.emoji7 = (TextView) view.findViewById(R.id.emoji7);
        emojiList.add(this.emoji1);
        emojiList.add(this.emoji2);
        emojiList.add(this.emoji3);
        emojiList.add(this.emoji4);
        emojiList.add(this.emoji5);
        emojiList.add(this.emoji6);
        emojiList.add(this.emoji7);

        // All emojis share one tag; handleAction appends the clicked view's own text, so adding an
        // emoji needs only a view here.
        for (TextView emoji : emojiList) {
            emoji.setTag(INSERT_EMOJI);
            emoji.setOnClickListener(this);
        }

        this.commentSelector = view.findViewById(R.id.selector_comment_button);
        this.rateSelector = view.findViewById(R.id.selector_rate_button);
        this.downloadSelector = view.findViewById(R.id.selector_download_button);
        this.sendChatSelector = view.findViewById(R.id.selector_send_chat_button);
        this.playSelector = view.findViewById(R.id.selector_play_button);
        this.shareSelector = view.findViewById(R.id.selector_share_button);
        this.commentSelector.setBackgroundColor(colorRecord.getColorValue());
        this.rateSelector.setBackgroundColor(colorRecord.getColorValue());
        this.downloadSelector.setBackgroundColor(colorRecord.getColorValue());
        this.sendChatSelector.setBackgroundColor(colorRecord.getColorValue());
        this.playSelector.setBackgroundColor(colorRecord.getColorValue());
        this.shareSelector.setBackgroundColor(colorRecord.getColorValue());
        commentAdapter = new CommentAdapter(context, true, false);
        commentsList = (RecyclerView) view.findViewById(R.id.recycler_comments);
        // Fixed size lets the list skip re-measuring itself when its adapter content changes.
        commentsList.setHasFixedSize(true);
        commentsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        commentsList.setAdapter(this.commentAdapter);
        favouriteButton = (ImageView) view.findViewById(R.id.show_doc_fragment_fav_button);
        likeButton = (ImageView) view.findViewById(R.id.show_doc_fragment_like_button);
        shareDocButton = (ImageView) view.findViewById(R.id.show_doc_share_button);
        downloadDocButton = (ImageView) view.findViewById(R.id.show_doc_fragment_download_button);
        commentDocButton = (ImageView) view.findViewById(R.id.show_doc_comment_button);
        playDocButton = (ImageView) view.findViewById(R.id.show_doc_action_bar_image_button_play);
        rateDocButton = (ImageView) view.findViewById(R.id.show_doc_action_bar_image_button_rate);
        ImageView sendChatButton = (ImageView) view.findViewById(R.id.show_doc_send_chat_button);
        favouriteContainer = view.findViewById(R.id.container_show_doc_fragment_fav_button);
        likeContainer = view.findViewById(R.id.container_show_doc_fragment_like_button);
        shareContainer = view.findViewById(R.id.layout_show_doc_share_button);
        downloadContainer = view.findViewById(R.id.layout_show_doc_download_button);
        commentContainer = view.findViewById(R.id.container_comment_button);
        playContainer = view.findViewById(R.id.show_doc_action_bar_view_button_play);
        rateContainer = view.findViewById(R.id.show_doc_action_bar_view_button_rate);
        sendChatContainer = view.findViewById(R.id.layout_show_doc_send_chat_button);
        ratingBarContainer = view.findViewById(R.id.show_doc_rating_bar_container);
        commentInput = (MentionsEditText) view.findViewById(R.id.et_dialog_add_comment);
        commentSendButton = (ImageView) view.findViewById(R.id.dialog_comment_send_button);
        commentLayout = view.findViewById(R.id.comment_layout);
        commentEditContainer = view.findViewById(R.id.container_comment_edit_text);
        shareDocsView = view.findViewById(R.id.view_share_docs);
        TextView sendingRating = (TextView) view.findViewById(R.id.show_doc_rating_bar_text_sending);
        ratingIconContainer = view.findViewById(R.id.show_doc_rating_bar_icon_container);
        heartAnimation = (LottieAnimationView) view.findViewById(R.id.heart_animation);
        ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_SHARE", shareDocButton,R.drawable.ico_action_share_2);
        ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_PLAY", playDocButton, R.drawable.ico_action_play);
        ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_RATE", rateDocButton, R.drawable.ico_rate_32);
        ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_SHARE_CHAT", sendChatButton,R.drawable.ic_action_send_doc_chat_2);
        ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_COMMENT", commentDocButton,R.drawable.ico_action_comment);

        // Sending to chat needs both the permission and a pending task. The tag goes on both the
        // container and the inner button, so a click on either reaches SEND_TO_CHAT.
        if (UserSession.getCurrent() != null && UserSession.getCurrent().canSendToChat() && UserSession.getCurrent().hasPendingTask()) {
            sendChatContainer.setVisibility(View.VISIBLE);
            sendChatContainer.setTag(SEND_TO_CHAT);
            sendChatContainer.setOnClickListener(this);
            sendChatButton.setOnClickListener(this);
            sendChatButton.setTag(SEND_TO_CHAT);
        }
        else {
            sendChatContainer.setVisibility(View.GONE);
        }

        // With comment permission the panel starts closed, with only its toggle visible. Without
        // it, both the toggle and the panel stay hidden, and bindDocument never shows them again.
        if (UserSession.getCurrent() != null && UserSession.getCurrent().canComment()) {
            commentDocButton.setOnClickListener(this);
            commentDocButton.setTag(COMMENT);
            commentContainer.setTag(COMMENT);
            commentContainer.setOnClickListener(this);
            commentSendButton.setOnClickListener(this);
            commentSendButton.setTag(SEND_COMMENT);
            commentInput.setTypeface(AppFonts.getInstance().regularTypeface);
            commentInput.setHint(TranslationUtils.getTranslation(R.string.TR_NUEVO_COMENTARIO));
            commentInput.setScroller(new Scroller(context));
            commentInput.setVerticalScrollBarEnabled(true);
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public final void afterTextChanged(Editable s) {
                    // A blank or whitespace-only text tints the send icon opaque black with no
                    // background. Any other text gives it a theme-colored rounded background and
                    // the error-color tint, matching the rule in SEND_COMMENT that blank text is
                    // not sent.
                    if (commentInput.getText().toString().trim().length() <= 0) {
                        commentSendButton.setColorFilter(new PorterDuffColorFilter(-16777216, PorterDuff.Mode.SRC_IN));
                        commentSendButton.setBackground(null);
                    } else {
                        commentSendButton.setBackground(DrawableUtils.buttonBackground(colorRecord.getColorValue(), 0, 300));
                        commentSendButton.setColorFilter(new PorterDuffColorFilter(colorRecord.getErrorColorValue(), PorterDuff.Mode.SRC_IN));
                    }

                }
            };

            commentInput.addTextChangedListener(textWatcher);

            commentContainer.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.GONE);

            // Mention suggestions are only wired in the detail screen, because onQueryReceived
            // casts the context to DocumentDetailActivity to run the user search.
            if(context instanceof DocumentDetailActivity) {
                View rootView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_pop_up_user_suggestion, null);

                // The popup is 50dp narrower than the screen; for example, a 1080px screen at
                // density 3 gives 1080 - 150 = 930px.
                int screenWidth = ScreenUtils.getScreenWidth(this.context) - DimensionUtils.dpToPx(50);

                suggestionsPopup = new PopupWindow(rootView, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                suggestionsPopup.setContentView(rootView);
                suggestionsPopup.setElevation(10.0f);
                suggestionsPopup.setOutsideTouchable(true);
                // Not focusable, so the comment field keeps focus and the keyboard while the
                // suggestions are shown; outside touches still dismiss it.
                suggestionsPopup.setFocusable(false);
                suggestionsPopup.setTouchable(true);
                suggestionsPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

                TextView suggestionsTitle = (TextView) rootView.findViewById(R.id.tv_suggestions);
                suggestionsTitle.setText(TranslationUtils.getTranslation(R.string.TR_SUGERENCIAS));
                suggestionsTitle.setTypeface(AppFonts.getInstance().mediumTypeface);
                mentionsList = (RecyclerView) rootView.findViewById(R.id.rv_mentions);
                suggestionsContainer = rootView.findViewById(R.id.container_suggestions);

                mentionsList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));

                // The list starts empty; the activity cast here receives the taps on a suggested
                // friend.
                FriendsAdapter2 friendsAdapter = new FriendsAdapter2(this.context, new ArrayList<>(), (OnFriendClickListener) this.context);
                mentionsList.setAdapter(friendsAdapter);
                commentInput.setTokenizer(new WordTokenizer(tokenizerConfig));
                commentInput.setMentionSpanConfig(mentionSpanConfig);
                commentInput.setQueryTokenReceiver(this);
                commentInput.setSuggestionsVisibilityManager(this);
            }
        } else {
            commentContainer.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
        }

        if (UserSession.getCurrent() != null && UserSession.getCurrent().canRate()) {
            rateContainer.setTag(RATING);
            rateDocButton.setTag(RATING);
            rateContainer.setOnClickListener(this);
            rateDocButton.setOnClickListener(this);
            sendingRating.setText(TranslationUtils.getTranslation(R.string.TR_ENVIANDO_VALORACION));
            ImageView icon1 = (ImageView) view.findViewById(R.id.iv_icon_rate_1);
            ImageView icon2 = (ImageView) view.findViewById(R.id.iv_icon_rate_2);
            ImageView icon3 = (ImageView) view.findViewById(R.id.iv_icon_rate_3);
            ImageView icon4 = (ImageView) view.findViewById(R.id.iv_icon_rate_4);
            ImageView icon5 = (ImageView) view.findViewById(R.id.iv_icon_rate_5);
            ImageLoader2.loadImageWithPlaceholder("RATE_SMILE_1", icon1, R.drawable.ic_smile_1);
            ImageLoader2.loadImageWithPlaceholder("RATE_SMILE_2", icon2, R.drawable.ic_smile_2);
            ImageLoader2.loadImageWithPlaceholder("RATE_SMILE_3", icon3, R.drawable.ic_smile_3);
            ImageLoader2.loadImageWithPlaceholder("RATE_SMILE_4", icon4, R.drawable.ic_smile_4);
            ImageLoader2.loadImageWithPlaceholder("RATE_SMILE_5", icon5, R.drawable.ic_smile_5);

            // Rating icons are only collected and tagged when the rating bar exists. Each gets its
            // zero-based index as a string tag ("0" to "4"), which no named case matches, so
            // clicks fall into the default rating case.
            if (ratingBarContainer != null) {
                this.ratingIcons = new ArrayList<>();
                this.ratingIcons.add(icon1);
                this.ratingIcons.add(icon2);
                this.ratingIcons.add(icon3);
                this.ratingIcons.add(icon4);
                this.ratingIcons.add(icon5);

                for (int i = 0; i < this.ratingIcons.size(); i++) {
                    this.ratingIcons.get(i).setTag(Integer.toString(i));
                    this.ratingIcons.get(i).setOnClickListener(this);
                }
            }
            rateContainer.setVisibility(View.VISIBLE);
            // The rating bar starts hidden; toggleRating uses its visibility as the open/closed
            // state.
            if (ratingBarContainer != null) ratingBarContainer.setVisibility(View.GONE);
        } else {
            rateContainer.setVisibility(View.GONE);
        }

        if (UserSession.getCurrent() != null && UserSession.getCurrent().canFavourite()) {
            favouriteContainer.setVisibility(View.VISIBLE);
            favouriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Offline, logged in and with no login already pending: the tap is held as
                    // action 2, the context becomes the socket's login callback and a
                    // no-connection dialog is shown. In every other case, including offline while
                    // another login is pending, the favourite toggles at once.
                    if (!NetworkUtils.isConnected(DocumentActionsView.this.context) && !loginPending && UserSession.getCurrent().isLoggedIn()) {
                        pendingAction = 2;
                        socketHelper.loginCallback = (SocketHelper.LoginCallback) DocumentActionsView.this.context;
                        loginPending = true;
                        showNoConnectionDialog();
                    } else {
                        toggleFavourite();
                    }
                }
            });
        } else {
            favouriteContainer.setVisibility(View.GONE);
        }

        if (UserSession.getCurrent() != null && UserSession.getCurrent().canLike()) {
            likeContainer.setVisibility(View.VISIBLE);
            likeButton.setOnClickListener(new DispatchingClickListener(this, 1));
            heartAnimation.addAnimatorListener(new LottieAnimationListener(this));
        } else {
            likeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the share panel when visible is true. When false, the panel always hides, but the
     * selector stays visible while the document's getVisible() flag is set, matching how
     * bindDocument first shows it.
     */
    public final void setActionsVisible(boolean visible) {
        if (visible) {
            shareSelector.setVisibility(View.VISIBLE);
            shareDocsView.setVisibility(View.VISIBLE);
        } else {
            if (document.getVisible()) {
                shareDocsView.setVisibility(View.GONE);
                shareSelector.setVisibility(View.VISIBLE);
            } else {
                shareDocsView.setVisibility(View.GONE);
                shareSelector.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Flips the favourite flag before sending, so the socket request carries the new value. The
     * icon and the host list refresh right away, without waiting for the server.
     */
    public final void toggleFavourite() {
        this.document.setEditable(!document.getEditable());
        socketHelper.setFavorite(context, document.getModified(), document.getEditable());
        updateFavouriteIcon();
        callbacks.onRefresh();
        favouriteContainer.performHapticFeedback(16, 2);
    }

    /**
     * Replies to the comment: the reply banner shows its author, the comment panel opens, and the
     * next comment is sent with response_to set to the comment's id.
     */
    public final void onCommentSelected(Comment comment) {
        // getLinkedValue() is the id sent later as response_to; the author's name is read from the
        // comment's own field map through its table's username column.
        replyToId = comment.getLinkedValue();
        usernameText.setText((String) comment.fieldValues.get(comment.table.usernameColumn));
        responseTitleContainer.setVisibility(View.VISIBLE);
        // Opens the panel only if it is closed, since a click on an open panel would close it and
        // clear the replyToId just set.
        if (commentLayout.getVisibility() != View.VISIBLE) {
            commentDocButton.callOnClick();
        }
        KeyboardUtils.showKeyboard((Activity) context, commentInput);
    }

    /**
     * The like icon jumps straight to its last frame and the heart animation plays only when
     * liking; unliking shows the first frame. The socket call carries only the document id, not
     * the new state.
     */
    public final void toggleLike() {
        this.document.setLiked(!document.isLiked());
        if (document.isLiked()) {
            likeButton.setImageResource(R.drawable.ic_gif_like_frame_10);
            heartAnimation.setVisibility(View.VISIBLE);
            heartAnimation.playAnimation();
        } else {
            likeButton.setImageResource(R.drawable.ic_gif_like_frame_1);
        }
        socketHelper.setLike(context, document.getModified());
        callbacks.onClear();
        likeContainer.performHapticFeedback(16, 2);
    }

    /**
     * Once a rating exists (the user's rating is non-zero), the icons are disabled and all but the chosen one
     * are faded to 25%, so the user cannot re-rate. This requires ratingIcons, which is only set
     * when rating is permitted.
     */
    public final void toggleRating() {
        // The bar's visibility is the toggle state. Example: a user rating of 3 leaves index 2 (2
        // + 1 = 3) fully opaque and fades the other four, all of them disabled.
        if (ratingBarContainer.getVisibility() != View.VISIBLE) {
            rateSelector.setVisibility(View.VISIBLE);
            if (document.getUserRating() != null && document.getUserRating() != 0) {
                for (int i = 0; i < ratingIcons.size(); i++) {
                    ratingIcons.get(i).setEnabled(false);
                    if (!document.getUserRating().equals(i + 1)) {
                        ratingIcons.get(i).setAlpha(0.25f);
                    }
                }
            }
            ratingBarContainer.setVisibility(View.VISIBLE);
            ratingIconContainer.setVisibility(View.VISIBLE);
        } else {
            rateSelector.setVisibility(View.GONE);
            ratingBarContainer.setVisibility(View.GONE);
            ratingIconContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View view) {
        // Every view that has this object as its listener is given a tag before the listener is
        // set, so the tag's string picks the branch in handleAction.
        handleAction(view.getTag().toString(), view);
    }

    /**
     * Internal links hide every action, though later permission checks below can make some of them
     * visible again. The receivers are registered once per bar, for the document of its last call.
     */
    public final void bindDocument(ContentItem document) {
        // Assigning the document first matters, since the update methods below read this field
        // rather than the parameter.
        this.document = document;
        if (document.getContentType().equals(ContentType.INTERNAL_LINK)) {
            commentDocButton.setVisibility(View.GONE);
            commentContainer.setVisibility(View.GONE);
            shareContainer.setVisibility(View.GONE);
            sendChatContainer.setVisibility(View.GONE);
            favouriteContainer.setVisibility(View.GONE);
            likeContainer.setVisibility(View.GONE);
            rateContainer.setVisibility(View.GONE);
            playContainer.setVisibility(View.GONE);
            downloadContainer.setVisibility(View.GONE);
        }
        if (UserSession.getCurrent() != null && UserSession.getCurrent().canFavourite()) {
            updateFavouriteIcon();
        }
        if (UserSession.getCurrent() != null && UserSession.getCurrent().canLike()) {
            updateLikeIcon();
        }
        // Play shows only for documents that are premium, not enabled and not interactive, and
        // only if the user may play.
        if (UserSession.getCurrent() != null && UserSession.getCurrent().canPlay() && document.isPremium() && !document.getEnabled() && !document.isInteractive()) {
            playContainer.setVisibility(View.VISIBLE);
            playContainer.setTag(PLAY);
            playDocButton.setTag(PLAY);
            playContainer.setOnClickListener(this);
            playDocButton.setOnClickListener(this);
        } else {
            playContainer.setVisibility(View.GONE);
        }

        if (UserSession.getCurrent() != null && UserSession.getCurrent().canShare() && document.getShared() && !document.isInteractive()) {
            shareContainer.setVisibility(View.VISIBLE);
            shareContainer.setTag(SHARE);
            shareContainer.setOnClickListener(this);
            shareDocButton.setOnClickListener(this);
            shareDocButton.setTag(SHARE);
            // The share selector follows the document's getVisible() flag, the same rule
            // setActionsVisible(false) keeps when the panel closes.
            boolean isDocumentTemporary = this.document.getVisible();
            if (isDocumentTemporary) {
                shareSelector.setVisibility(View.VISIBLE);
            } else {
                shareSelector.setVisibility(View.GONE);
            }
        } else {
            shareContainer.setVisibility(View.GONE);
        }

        // Download needs both permission and a previewable document; updateDownloadIcon picks the
        // complete, partial or plain icon before the container is shown.
        if (UserSession.getCurrent() != null && UserSession.getCurrent().canDownload() && document.isPreviewable()) {
            updateDownloadIcon();
            downloadContainer.setVisibility(View.VISIBLE);
            downloadContainer.setTag(DOWNLOAD);
            downloadDocButton.setTag(DOWNLOAD);
            downloadContainer.setOnClickListener(this);
            downloadDocButton.setOnClickListener(this);
        } else {
            downloadContainer.setVisibility(View.GONE);
        }

        // A bar bound again (a list row recycled) lets go of the registrations of its last bind.
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(favouriteReceiver);
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(likeReceiver);
        // Favourite and like changes made elsewhere reach this bar through these receivers, which
        // match by document id.
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATE_FAVOURITE");
        LocalBroadcastManager.getInstance(this.context).registerReceiver(favouriteReceiver, filter);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("UPDATE_LIKE");
        LocalBroadcastManager.getInstance(this.context).registerReceiver(likeReceiver, filter2);
    }

    public final void handleAction(String tag, View view) {
        // A blocked document ignores every action, including emoji insertion and rating.
        if (document.isBlocked) return;
        switch (tag) {
            case INSERT_EMOJI:
                String value = ((TextView) view).getText().toString();
                // The emoji is appended at the end of the text, whatever the cursor position.
                this.commentInput.append(value);
                int position = this.commentInput.getSelectionStart() + value.length() + 2;
                this.commentInput.setSelection(position);
                break;
            case SHARE:
            case EMBEDDED_SHARE:
                // An embedded bar only tells the host to share and opens nothing itself.
                if (embedded) {
                    callbacks.onMessage(EMBEDDED_SHARE);
                    break;
                }
                // The rating bar and comment panel are closed first, so at most one of the share,
                // rating and comment panels is open at a time.
                if (ratingBarContainer.getVisibility() == View.VISIBLE) {
                    toggleRating();
                }
                if (commentLayout.getVisibility() == View.VISIBLE) {
                    commentDocButton.callOnClick();
                }
                if (shareDocsView.getVisibility() != View.VISIBLE) {
                    // A new ShareLinkController is built each time the share panel opens.
                    shareLinkController = new ShareLinkController(context, shareDocsView, document, this);
                    setActionsVisible(true);
                    // Only reached with EMBEDDED_SHARE when the bar is not embedded, since an
                    // embedded bar breaks out above; it also moves the host to page 0.
                    if (tag.equals(EMBEDDED_SHARE))
                        callbacks.onSelected(0);
                } else {
                    setActionsVisible(false);
                }
                break;
            case EMBEDDED_RATING:
            case RATING:
                if (commentLayout.getVisibility() == View.VISIBLE) {
                    commentDocButton.callOnClick();
                }
                if (shareDocsView.getVisibility() == View.VISIBLE) {
                    setActionsVisible(false);
                }
                // Same offline hold as the favourite button, stored as action 3. When it does not
                // apply, the rating bar toggles even while offline.
                if (!NetworkUtils.isConnected(context) && !loginPending && UserSession.getCurrent().isLoggedIn()) {
                    pendingAction = 3;
                    socketHelper.loginCallback = (SocketHelper.LoginCallback) context;
                    loginPending = true;
                    showNoConnectionDialog();
                } else {
                    toggleRating();
                    if (tag.equals(EMBEDDED_RATING))
                        callbacks.onSelected(0);
                }
                break;
            case EMBEDDED_COMMENT:
                // Only switches the host to the comments page; nothing in this bar opens or
                // closes.
                callbacks.onSelected(1);
                break;
            case COMMENT:
                if (embedded) {
                    callbacks.onMessage(tag);
                    break;
                }
                if (ratingBarContainer.getVisibility() == View.VISIBLE) {
                    toggleRating();
                }
                if (shareDocsView.getVisibility() == View.VISIBLE) {
                    setActionsVisible(false);
                }
                // Opening shows the panel and selector and moves the host to page 1. Closing
                // clears the reply target, the typed text, the comments list, the reply banner and
                // the keyboard, so a later open starts a fresh top-level comment.
                if (commentLayout.getVisibility() != View.VISIBLE) {
                    commentLayout.setVisibility(View.VISIBLE);
                    commentSelector.setVisibility(View.VISIBLE);
                    callbacks.onSelected(1);
                } else {
                    replyToId = null;
                    commentInput.setText("");
                    commentsList.setVisibility(View.GONE);
                    responseTitleContainer.setVisibility(View.GONE);
                    commentLayout.setVisibility(View.GONE);
                    commentSelector.setVisibility(View.GONE);
                    KeyboardUtils.hideKeyboard((Activity) context);
                }
                // Reset on both paths, because a successful send hides the edit field before
                // closing the panel.
                commentEditContainer.setVisibility(View.VISIBLE);
                break;
            case SEND_COMMENT:
                // The keyboard is shown before any check, so it stays up on the offline and
                // blank-text paths; blank text sends nothing and leaves the panel as it is.
                KeyboardUtils.showKeyboard((Activity) context, commentInput);
                if (!NetworkUtils.isConnected(context)) {
                    DialogFactory.createWithDetails(context, TranslationUtils.getTranslation(R.string.TR_ATENCION), TranslationUtils.getTranslation(R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD), null, null).show();
                } else if (commentInput.getText() != null && commentInput.getText().toString().trim().length() >= 1) {
                    commentSendButton.performHapticFeedback(16, 2);
                    SocketHelper commentSocket = WikiQuizApplication.appComponent;
                    Long documentId = document.getModified();
                    // Mention spans are flattened to plain text before sending, and replyToId is
                    // copied before the panel-closing click below clears it.
                    String commentText = MentionsHelper.toPlainText(commentInput);
                    Long responseTo = replyToId;
                    try {
                        // documentIdJson supplies the base request with the document id, and the
                        // comment and optional response_to fields are added to it. If building or
                        // emitting fails, the error is printed and the panel still closes below.
                        JSONObject request = new JSONObject(commentSocket.documentIdJson(documentId.longValue()));
                        request.put("comment", commentText);
                        if (responseTo != null) {
                            request.put("response_to", responseTo);
                        }
                        SocketHelper.socket.emit("add_comment_request", request.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    commentEditContainer.setVisibility(View.GONE);
                    commentInput.setText("");
                    // The panel is open at this point, so this click closes it and resets
                    // replyToId, the banner and the keyboard.
                    commentDocButton.callOnClick();
                }
                break;
            case PLAY:
                if (!NetworkUtils.isConnected(this.context)) {
                    ConfirmDialog noConn = new ConfirmDialog(this.context, TranslationUtils.getTranslation(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET), TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
                    // The dismiss listener holds the dialog itself, so cancelling just closes it.
                    noConn.setCancelListener(new DocumentActionsView$DismissDialogListener(noConn));
                    noConn.show();
                } else if (document.getEnabled() && document.getBlobRef() - document.getLanguageId() <= 0) {
                    DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_HAS_ALCANZADO_EL_MAXIMO_NUMERO_DE_INTENTOS));
                } else {
                    Navigator.openIndividualGame(document, null, context, false, false, false, false, false);
                }
                break;
            case SEND_TO_CHAT:
                // A non-embedded bar closes its open panels first; in both cases the host receives
                // the SEND_TO_CHAT message and does the sending.
                if (!embedded) {
                    if (ratingBarContainer.getVisibility() == View.VISIBLE) {
                        toggleRating();
                    }
                    if (commentLayout.getVisibility() == View.VISIBLE) {
                        commentDocButton.callOnClick();
                    }
                    if (shareDocsView.getVisibility() == View.VISIBLE) {
                        setActionsVisible(false);
                    }
                }
                callbacks.onMessage(tag);
                break;
            case DOWNLOAD:
                // For a document already stored offline, the tap opens the DownloadProgress flow,
                // which starts by showing the stored size, and returns without a connection check.
                // Otherwise a new DocumentationManager starts a download, passing whether the
                // document is already queued.
                if (document.isAvailableOffline()) {
                    callbacks.onStop();
                    downloadProgress = new DownloadProgress(context, this, new Handler(), document);
                    downloadProgress.callback = new DocumentManagerBinder(this);
                    downloadProgress.showDownloadSize();
                    return;
                }
                if (context != null && NetworkUtils.isConnected(context)) {
                    callbacks.onStop();
                    // This object is the manager's listener, so onStatus, onStarted and the other
                    // callbacks below follow the download.
                    documentationManager = new DocumentationManager(context, this, new Handler(), this.document.isQueuedForDownload(), this.document);
                    documentationManager.completionCallback = new FolderRefreshCallback(this);
                    documentationManager.startDownloadIfConnected();
                } else {
                    DialogFactory.createWithDetails(context, TranslationUtils.getTranslation(R.string.TR_ATENCION), TranslationUtils.getTranslation(R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD), null, null).show();
                }
                break;
            default:
                // Rating icons carry their zero-based position as tag
                int order1 = Integer.parseInt(view.getTag().toString());
                order1++;
                // First rating: the average takes the new value and the count grows. Example: 2.0
                // over 2 ratings plus a 5 gives (4 + 5) / 3 = 3. Re-rating swaps the old value for
                // the new one: 3.0 over 3 with an old 2 changed to 5 gives (9 - 2 + 5) / 3 = 4.
                if (document.getUserRating() == null || document.getUserRating() == 0) {
                    document.setRating((document.getRating() * document.getRatingCount() + order1) / (document.getRatingCount() + 1));
                    document.setRatingCount(document.getRatingCount() + 1);
                } else {
                    document.setRating((document.getRating() * document.getRatingCount() - document.getUserRating() + order1) / document.getRatingCount());
                }
                // The host sees the new average while the document still holds the old user
                // rating, since that is only replaced on the next line.
                callbacks.onItemAction(order1, document);
                document.setUserRating(order1);
                Long ratedId = document.getModified();
                // Sent through emitOrQueue with a hand-built JSON body, for example {
                // "document_id": 42, "rating": 4 }.
                socketHelper.emitOrQueue(context, "rate_document_request", "{ \"document_id\":  " + ratedId + " , \"rating\": " + order1 + " } ");
                AnalyticsTracker.getInstance().dispatchEvent("DOCUMENTATION", "RATE_DOCUMENT", Long.toString(ratedId.longValue()));
                ratingIconContainer.performHapticFeedback(16, 2);
                // Closes the bar after rating; when it next opens, toggleRating disables the icons
                // because a user rating now exists.
                toggleRating();
                break;
        }
    }

    /** The favourite toggle held back as pending action 2 while offline. */
    public final void runPendingDownload() {
        toggleFavourite();
    }

    /** The rating panel held back as pending action 3 while offline. */
    public final void runPendingOpen() {
        toggleRating();
    }

    /** The like held back as pending action 12 while offline. */
    public final void runPendingShare() {
        toggleLike();
    }

    /** After the stored documentation changed: the download icon shows the new state. */
    public final void refresh() {
        updateDownloadIcon();
    }

    /**
     * Delegates to refresh, which only redraws the download icon.
     */
    public final void refreshDocuments() {
        refresh();
    }

    public final void bind(ContentItem item) {
        bindDocument(item);
    }

    /**
     * Lets a host run an action by tag without a click. The view matters only for the emoji and
     * rating paths, which read its text or tag.
     */
    public final void onCommand(String tag, View view) {
        handleAction(tag, view);
    }

    public final void updateDownloadIcon() {
        int drawableRes;
        String buttonTag;
        // Three states: stored offline (complete icon, selector shown), id recorded in
        // SettingsStore (partial icon, selector shown) and neither (plain icon, selector hidden).
        // The key string lets ImageLoader2 replace the built-in drawable, which serves as
        // placeholder.
        if (document.isAvailableOffline()) {
            drawableRes = R.drawable.ic_doc_complete_download;
            downloadSelector.setVisibility(View.VISIBLE);
            buttonTag = "DOCUMENTATION_BOTTOM_NAVIGATION_COMPLETE_DOWNLOAD";
        } else if (SettingsStore.getInstance().containsWorldId(document.getModified())) {
            drawableRes = R.drawable.ic_doc_partial_download;
            downloadSelector.setVisibility(View.VISIBLE);
            buttonTag = "DOCUMENTATION_BOTTOM_PARTIAL_DOWNLOAD";
        } else {
            drawableRes = R.drawable.ico_action_download;
            downloadSelector.setVisibility(View.GONE);
            buttonTag = "DOCUMENTATION_BOTTOM_NAVIGATION_DOWNLOAD";
        }
        ImageLoader2.loadImageWithPlaceholder(buttonTag, downloadDocButton, drawableRes);
    }

    public final void showNoConnectionDialog() {
        // Shown by the offline paths of favourite and rating, after the pending action and login
        // callback are already stored.
        DialogFactory.createWithListener(context, this, TranslationUtils.getTranslation(R.string.TR_ATENCION), TranslationUtils.getTranslation(R.string.TR_ACTUALMENTE_NO_TIENES_CONEXION)).show();
    }

    public final void updateFavouriteIcon() {
        // The filter is cleared on the outline icon because a color filter stays on the ImageView
        // until replaced, and the tint would otherwise carry over from the favourite state.
        if (this.document.getEditable()) {
            favouriteButton.setImageResource(R.drawable.ic_favourite_filled_32);
            favouriteButton.setColorFilter(new PorterDuffColorFilter(colorRecord.getColorValue(), PorterDuff.Mode.SRC_IN));
        } else {
            favouriteButton.setImageResource(R.drawable.ic_favourite_32);
            favouriteButton.setColorFilter(null);
        }
    }

    public final void updateLikeIcon() {
        // Uses the same first and last animation frames as toggleLike, so a broadcast-driven
        // redraw matches a local tap.
        if (this.document.isLiked()) {
            likeButton.setImageResource(R.drawable.ic_gif_like_frame_10);
        } else {
            likeButton.setImageResource(R.drawable.ic_gif_like_frame_1);
        }
    }

    @Override
    public final List<String> onQueryReceived(QueryToken queryToken) {
        // Every query reports the single "people-network" bucket; the actual results come from the
        // activity's request, not from this return value.
        List<String> buckets = Collections.singletonList("people-network");
        String query = queryToken.getTokenString();
        // A token with an explicit trigger character loses its first character, and the rest is
        // lowercased. A query still starting with "@" (for example "@ana") searches users for the
        // part after it ("ana").
        if (queryToken.getExplicitChar() != '\0') {
            query = query.substring(1);
        }

        query = query.toLowerCase();
        if(query.startsWith("@")){
            BaseActivity activity = (DocumentDetailActivity) context;
            String toSearch = query.substring(1);
            activity.dismissProgress();
            activity.executeRequest(new ApiRequest(toSearch, 1), new RequestCallback(2), activity);
        }
        return buckets;
    }

    @Override
    public final void displaySuggestions(boolean visible) {
        if (visible) {
            // Shows the popup above the input instead of below it: the offset is the input's
            // height plus 10dp, 93dp per suggestion and 68dp. For example, 2 suggestions give 10 +
            // 186 + 68 = 264dp. Hiding only hides the container, so the popup window itself stays
            // attached.
            suggestionsPopup.showAsDropDown(commentInput, 0, -commentInput.getHeight() - DimensionUtils.dpToPx(10 + 93 * mentionsList.getAdapter().getItemCount() + 68), Gravity.BOTTOM);
            suggestionsContainer.setVisibility(View.VISIBLE);
        } else {
            suggestionsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean isDisplayingSuggestions() {
        // Checks mentionsList rather than suggestionsContainer, which is the view
        // displaySuggestions actually toggles.
        return mentionsList.getVisibility() == View.VISIBLE;
    }

    @Override
    public final void onFinished() {
        // Closes the loading dialog that onStatus created, so onStatus must have run first.
        loadingDialog.dismiss();
    }

    @Override
    public final void onCancel() {
        // Starts listening for erase progress; onComplete removes this registration.
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("SEND_ERASE_PROGRESS");
            LocalBroadcastManager.getInstance(this.context).registerReceiver(eraseReceiver, filter);
        }
    }

    @Override
    public final void onStarted() {
        // Starts listening for download progress broadcasts, which the receiver forwards to the
        // current DocumentationManager; onCancelled removes the registration.
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("countdown_broadcast");
            LocalBroadcastManager.getInstance(this.context).registerReceiver(downloadReceiver, filter);
        }
    }

    @Override
    public final void onStatus(String message, int size) {
        // Each call creates and shows a new loading dialog and replaces the field, so onFinished
        // dismisses only the latest one.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
    }

    @Override
    public final void onComplete() {
        if (context != null) {
            try {
                // Unregistering a receiver that was never registered throws
                // IllegalArgumentException here; it is only logged, so this can run whether or not
                // onCancel came first.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(eraseReceiver);
            } catch (IllegalArgumentException iae) {
                AppLogger.log("IllegalArgumentException catched: broadcastEraseProgress receiver is not registered");
            }
        }
    }

    @Override
    public final void onCancelled() {
        if (context != null) {
            try {
                // Same guarded unregister as onComplete, for the receiver that onStarted
                // registers.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(downloadReceiver);
            } catch (IllegalArgumentException iae) {
                AppLogger.log("IllegalArgumentException catched: broadcastDownloadProgress receiver is not registered");
            }
        }
    }

}
