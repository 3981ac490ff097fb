/*
 * Binds one document row of the list: header media, description, latest comment, author header,
 * and the info, test and action bars. bindDocument picks a header layout by content type: an
 * image, inline audio or video through the player helper, a swipeable square gallery with page
 * dots, or an upload thumbnail with an info button. Clicks, bar messages and commands end in the
 * SmartListAdapter passed as the callback, mostly to open the item's details. Gallery page changes
 * record reading progress on the bound item. A global layout listener, armed again after each
 * bind, decides whether the description's expand arrow shows.
 */
package app.ui.list;

import android.content.Context;
import android.os.Handler;
import android.text.Layout;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.adapter.GalleryAdapter;
import app.adapter.GalleryImageAdapter;
import app.comments.CommentAdapter;
import app.contracts.CommandListener;
import app.contracts.PanelCallbacks;
import app.document.ui.DocInfoBarHolder;
import app.document.ui.DocTestHolder;
import app.document.ui.DocumentActionsView;
import app.document.ui.DocumentAuthorBinder;
import app.loading.ItemListener;
import app.loading.SmartListAdapter;
import app.model.Comment;
import app.model.ContentItem;
import app.model.UserSession;
import app.ui.AnimationHelper;
import app.ui.AppFonts;
import app.ui.ImageLoader2;
import app.ui.ScreenUtils;
import app.ui.TranslationUtils;
import app.ui.ViewStateListener;
import app.util.AppLogger;
import app.util2.StringUtils;
import app.video.player.VideoPlayerFragmentHelper;
import app.util3.ColorUtils;
import content.ContentType;
import app.util.DimensionUtils;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.utils.ImageGalleryRecyclerView;
import com.iseazy.esgapp.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class AdvancedDocumentHolder extends DocumentViewHolder implements ViewStateListener, CommandListener, PanelCallbacks, View.OnClickListener {

    /**
     * Total-comments link; shown only when the item has a latest comment, and then given a
     * CommentClickListener for that item.
     */
    public TextView commentsCountText;

    /**
     * Bar controllers built once per holder over the info, test and action bar views; bindDocument
     * rebinds them for each item.
     */
    public DocInfoBarHolder infoBarController;
    public DocTestHolder testBarController;
    public DocumentActionsView actionBarController;
    /**
     * Player helper that bindMedia loads for inline media items; onClick stops it before opening
     * the details.
     */
    public VideoPlayerFragmentHelper mediaDetailController;
    /** The same player helper, under the name that the document list pauses and stops it by. */
    public VideoPlayerFragmentHelper player;

    /**
     * Holds at most the item's single latest comment, replaced on each bind.
     */
    public RecyclerView commentsRecycler;
    public CommentAdapter commentsAdapter;

    public ImageView placeholderImage;

    public View preDocumentContainer;

    public View postDocumentContainer;

    public View extendedDivider;

    public View finalDivider;

    public TextView webviewDescription;

    public View webviewDescriptionContainer;

    public View headerContainer;

    public View imageGallery;

    public RelativeLayout loadingContainer;

    public ImageView arrowDown;

    /**
     * True while the description is limited to three lines; the arrow click toggles it, and the
     * layout listener sets it back to true whenever it finds an ellipsis.
     */
    public boolean descriptionCollapsed = true;

    public View infoButton;

    public View infoBar;

    public View actionBar;

    public ViewGroup videoSurfaceContainer;

    public TextureView videoTextureView;

    public ImageView videoPreviewImage;

    public View container_multimedia_video;

    public View mediaDetailLayout;

    public ImageGalleryRecyclerView galleryRecycler;

    public ScrollingPagerIndicator scrollIndicator;

    public View containerScrollingPagerIndicator;

    public View galleryPageIndicator;

    public TextView galleryPageIndicatorText;

    /**
     * Colour string for the divisions; when empty, the gray background or line divider resources
     * are used instead.
     */
    public final String description_text_color;

    /**
     * Observer last fetched from the description view; the posted code in bindDocument fetches it
     * again rather than reusing this one.
     */
    public ViewTreeObserver viewTreeObserver;

    /**
     * A single listener instance, so removing it before adding it again keeps it from being
     * registered twice.
     */
    private ViewTreeObserver.OnGlobalLayoutListener descriptionLayoutListener;

    /**
     * Item from the latest bindDocument; null until then, and read by clicks, messages and gallery
     * page changes.
     */
    public ContentItem boundDocument;

    /**
     * Callback from the latest bind; it is cast to SmartListAdapter wherever it is used, so it
     * must be one.
     */
    public DocumentCallbacks actionCallback;



    /**
     * Looks up the row's views once, builds the bar controllers, the player helper and both nested
     * lists, routes clicks to this holder and arms the description layout listener. padding only
     * reaches the gallery image adapter.
     */
    public AdvancedDocumentHolder(final Context context, DocumentCallbacks actionCallback, View itemView,
                                  final String current_description_text_color, int padding) {
        super(context, actionCallback, itemView);

        this.description_text_color = current_description_text_color;

        View view = itemView.findViewById(R.id.advanced_view_division);
        // With no colour string the division uses the gray background resource; otherwise the
        // string is parsed as a colour.
        view.setBackgroundColor(description_text_color.equals("") ? context.getResources().getColor(R.color.colorGrayBackground) :
                ColorUtils.parseColor(description_text_color));

        commentsCountText = (TextView) itemView.findViewById(R.id.tv_total_comments);


        preDocumentContainer = itemView.findViewById(R.id.container_pre_document);
        postDocumentContainer = itemView.findViewById(R.id.container_post_document);

        extendedDivider = itemView.findViewById(R.id.view_extended_divider);
        finalDivider = itemView.findViewById(R.id.final_divider);
        webviewDescription = (TextView) itemView.findViewById(R.id.show_doc_fragment_document_description);
        webviewDescriptionContainer = itemView.findViewById(R.id.webview_description_container);
        placeholderImage = (ImageView) itemView.findViewById(R.id.show_doc_image_placeholder);
        headerContainer = itemView.findViewById(R.id.show_doc_container_header);
        loadingContainer = (RelativeLayout) itemView.findViewById(R.id.container_fragment_challenges_progress_loading);
        infoButton = itemView.findViewById(R.id.info_button);
        infoBar = itemView.findViewById(R.id.info_bar);
        View gameplayBar = itemView.findViewById(R.id.test_bar);
        actionBar = itemView.findViewById(R.id.layout_action_bar);
        imageGallery = itemView.findViewById(R.id.image_gallery);
        arrowDown = (ImageView) itemView.findViewById(R.id.arrow_down);

        TextView pointsCountTextView = (TextView) itemView.findViewById(R.id.img_item_document_points);
        TextView commentsCountTextView = (TextView) itemView.findViewById(R.id.img_item_document_comment_number);

        ImageView commentsImg = (ImageView) itemView.findViewById(R.id.img_item_document_comment_icon);
        ImageView pointsImg = (ImageView) itemView.findViewById(R.id.img_item_document_points_icon);

        webviewDescription.setTypeface(AppFonts.getInstance().regularTypeface);
        nameText.setTypeface(AppFonts.getInstance().mediumTypeface);

        loadingContainer.setVisibility(View.GONE);

        // The info and action bar controllers receive this holder; the test bar controller gets
        // only its view and context.
        infoBarController = new DocInfoBarHolder(infoBar, context, this);
        testBarController = new DocTestHolder(gameplayBar, context);
        actionBarController = new DocumentActionsView(actionBar, context, this, true);

        videoSurfaceContainer = (ViewGroup) itemView.findViewById(R.id.container_surface);
        videoTextureView = (TextureView) itemView.findViewById(R.id.video_surface);
        videoPreviewImage = (ImageView) itemView.findViewById(R.id.video_preview_image);

        container_multimedia_video = itemView.findViewById(R.id.container_multimedia_video_child);

        player = mediaDetailController = new VideoPlayerFragmentHelper(context, new Handler(), this);
        mediaDetailLayout = itemView.findViewById(R.id.activity_media_detail_layout);

        commentsAdapter = new CommentAdapter(context, false, true);
        commentsRecycler = (RecyclerView) itemView.findViewById(R.id.recycler_comments);
        commentsRecycler.setHasFixedSize(true);
        commentsRecycler.setLayoutManager(new LinearLayoutManager(context));
        commentsRecycler.setAdapter(commentsAdapter);

        galleryRecycler = (ImageGalleryRecyclerView) itemView.findViewById(R.id.recycler_gallery);
        // The gallery reports back to this holder through its callback.
        galleryRecycler.setCallback(this);
        galleryRecycler.setHasFixedSize(true);
        // Nested scrolling is off, so swipes in the gallery are not passed on to the outer list's
        // scrolling.
        galleryRecycler.setNestedScrollingEnabled(false);

        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(RecyclerView.HORIZONTAL);
        // Lets the outer list prefetch three gallery pages when this row is about to come on
        // screen.
        llm.setInitialPrefetchItemCount(3);
        galleryRecycler.setLayoutManager(llm);

        // Makes the gallery square at full screen width, e.g. 1080 x 1080 px on a 1080 px wide
        // screen; the cast requires a RelativeLayout parent.
        android.widget.RelativeLayout.LayoutParams param = (android.widget.RelativeLayout.LayoutParams) galleryRecycler.getLayoutParams();
        param.width  = ScreenUtils.getWidth(context);
        param.height = ScreenUtils.getWidth(context);

        GalleryImageAdapter adapter = new GalleryImageAdapter(context, param.width, padding);

        galleryRecycler.setAdapter(adapter);

        // Initialize scrolling page bar indicator
        scrollIndicator = (ScrollingPagerIndicator) itemView.findViewById(R.id.indicator);
        containerScrollingPagerIndicator = itemView.findViewById(R.id.container_gallery_indicator);

        galleryPageIndicator = itemView.findViewById(R.id.gallery_page_indicator);
        // The page badge starts invisible; onRangeChanged sets its text and fades it.
        galleryPageIndicator.setAlpha(0);

        galleryPageIndicatorText = (TextView) itemView.findViewById(R.id.gallery_page_indicator_text);

        nameText.setTypeface(AppFonts.getInstance().mediumTypeface);

        // The arrow is absent here; the layout listener gives it a click handler only when the
        // text is cut off.
        infoButton.setOnClickListener(this);
        webviewDescriptionContainer.setOnClickListener(this);
        thumbnail.setOnClickListener(this);
        mediaDetailLayout.setOnClickListener(this);
        placeholderImage.setOnClickListener(this);
        nameText.setOnClickListener(this);
        imageGallery.setOnClickListener(this);

        // Shows the expand arrow only when the last laid-out line is ellipsized. The listener
        // removes itself after one pass, so later binds add it again and re-run it through dispatchOnGlobalLayout.
        viewTreeObserver = webviewDescription.getViewTreeObserver();

        descriptionLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Layout layout = webviewDescription.getLayout();

                // Layout is null before the text has been laid out, and then the arrow is left as
                // it was.
                if ( layout != null ) {
                    int lines = layout.getLineCount();
                    if ( lines > 0 ) {
                        // Only the last visible line is checked, because that is where maxLines
                        // marks cut-off text; e.g. five lines of text at three max lines give the
                        // third line an ellipsis count above zero.
                        int ellipsisCount = layout.getEllipsisCount(lines-1);

                        if ( ellipsisCount > 0 ) {
                            arrowDown.setVisibility(View.VISIBLE);
                            arrowDown.setOnClickListener(AdvancedDocumentHolder.this);
                            // Newly cut-off text always counts as collapsed, so the next arrow
                            // click expands it.
                            descriptionCollapsed = true;
                        } else {
                            arrowDown.setVisibility(View.GONE);
                        }
                    }
                }

                webviewDescription.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        viewTreeObserver.addOnGlobalLayoutListener(descriptionLayoutListener);
    }

    /**
     * Runs the base status binding, then, when games are on for the session and the item is
     * blocked, shows the test bar result for the first game item, or null when there is none.
     */
    @Override
    public final void bindStatus(ContentItem item) {
        super.bindStatus(item);

        if (UserSession.getCurrent().getGamesEnabled() && item.isAccessBlocked()) {
            testBarController.showResult(item.getGameItems().size()>0?item.getGameItems().get(0):null, null);
        }
    }

    /**
     * Fills the row for one item; nothing happens without a current session or for an item whose
     * id is -1. position and the adapter's count decide the game-mode final divider and the
     * extended divider, and isLastPosition keeps the extended divider hidden.
     */
    public final void bindDocument(final ContentItem item, final DocumentCallbacks actionBarCallback,
                             final Context context, int position, boolean isLastPosition) {
        AppLogger.log("recycler_onbind advanced_normal");

        this.actionCallback = actionBarCallback;

        if ( UserSession.getCurrent() != null ) {
            this.boundDocument = item;

            if (item.getId() != -1L) {

                // Hidden first so a recycled row keeps no thumbnail from its previous item; the
                // branches below may load into it again.
                thumbnail.setVisibility(View.GONE);

                // View Last Comment Section
                if (item.getComment() != null) {

                    commentsRecycler.setVisibility(View.VISIBLE);

                    Comment comment = item.getComment();

                    // Clearing before adding keeps the list at exactly one comment when the row is
                    // reused.
                    commentsAdapter.comments.clear();
                    commentsAdapter.comments.add(comment);
                    commentsAdapter.notifyDataSetChanged();

                    commentsCountText.setVisibility(View.VISIBLE);
                    commentsCountText.setOnClickListener(new CommentClickListener(actionBarCallback, item));

                    // The translated template takes the total comment count as its one format
                    // argument.
                    commentsCountText.setText(String.format(TranslationUtils.getTranslation(R.string.TR_VER_LOS_X_COMENTARIOS), item.getCommentCount()));
                } else {
                    commentsCountText.setVisibility(View.GONE);
                    commentsRecycler.setVisibility(View.GONE);
                }

                // The bottom line takes the custom colour when one is set, else the line divider
                // resource.
                if (!StringUtils.isEmpty(description_text_color)) {
                    lineDown.setBackgroundColor(ColorUtils.parseColor(description_text_color));
                } else {
                    lineDown.setBackgroundColor(context.getResources().getColor(R.color.lineDivider));
                }

                // Info Bar
                infoBarController.bind(item);

                // Test Bar
                testBarController.applyColors(item, item.getFolder(), item.getFolder() == null ? null : item.getFolder().getVisualModes().get(0));

                // Action bar
                actionBarController.bind(item);

                // Shows the first game item's result, or null, on every bind; bindStatus repeats
                // this only for blocked items with games on.
                testBarController.showResult(item.getGameItems().size()>0?item.getGameItems().get(0):null, null);

                // Divider
                finalDivider.setBackgroundColor(description_text_color.equals("") ? context.getResources().getColor(R.color.colorGrayBackground) :
                        ColorUtils.parseColor(description_text_color));

                ViewGroup.LayoutParams headerParam = headerContainer.getLayoutParams();
                headerParam.width = ScreenUtils.getWidth(context);

                // Header height is screen width times this ratio: 9/16 by default, height/width
                // for an image or video with both sizes known, 1 for a gallery. A 1080 px screen
                // with a 1600x900 image gives 607 px.
                double imageProportion = 9d/16;

                // An image or video needs both sizes present and non-zero, which also keeps the
                // division from dividing by zero; other cases keep the default, or 1 for a
                // gallery.
                if (item.getImageWidth() != null && item.getImageHeight() != null && item.getImageWidth() != 0 && item.getImageHeight() != 0
                        && (item.getContentType().equals(ContentType.IMAGE) || item.getContentType().equals(ContentType.VIDEO))) {
                    // Take proportion from original image
                    imageProportion = (double) item.getImageHeight() / (double) item.getImageWidth();

                } else if (item.getContentType().equals(ContentType.GALLERY)) {
                    imageProportion = 1;
                }

                // The cast truncates toward zero; this height is also passed to the image loaders
                // and to the media container below.
                int height = (int) (ScreenUtils.getWidth(context) * imageProportion);
                headerParam.height = height;

                // Binds the author header with the item's first world, or null when it has none;
                // the binder object is not kept.
                new DocumentAuthorBinder(context, this.itemView.findViewById(R.id.header_author), item,
                        item.getWorlds().size() > 0 ? item.getWorlds().get(0) : null);

                // View Status
                bindStatus(item);

                containerScrollingPagerIndicator.setVisibility(View.GONE);

                // Hide the player controls if they are showing
                if (mediaDetailController != null && mediaDetailController.controls != null && mediaDetailController.controls.visible) {
                    // A recycled row may still show the previous item's controls, so they and the
                    // play button are hidden first.
                    mediaDetailController.controls.hide();
                    mediaDetailController.controls.setVisibilityPlayButton(View.GONE);
                }

                // Set again on each bind because the audio branch clears both listeners.
                thumbnail.setOnClickListener(this);
                placeholderImage.setOnClickListener(this);

                // Header content by type: image, inline media, gallery, or the thumbnail fallback.
                if (item.getContentType().equals(ContentType.IMAGE)) {

                    infoButton.setVisibility(View.GONE);

                    imageGallery.setVisibility(View.GONE);

                    thumbnail.setClickable(true);

                    // Images load by their image key at screen width and header height.
                    ImageLoader2.loadUploadImage(context, item, item.getImageKey(), ScreenUtils.getWidth(context),
                            height, false, placeholderImage, thumbnail);
                } else if (item.isMedia() && (boolean) item.values.get(item.schema.externalColumn) != true ) {
                    // Media not flagged as external plays inline: its container gets the header
                    // size and the player helper binds the item. The cast requires a
                    // ConstraintLayout parent.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) container_multimedia_video.getLayoutParams();
                    layoutParams.width = ScreenUtils.getWidth(context);
                    layoutParams.height = height;

                    imageGallery.setVisibility(View.GONE);

                    this.mediaDetailController.bindMedia(item);

                    infoButton.setVisibility(View.GONE);

                    videoSurfaceContainer.setVisibility(View.VISIBLE);

                    if ( item.getContentType().equals(ContentType.AUDIO) ) {

                        // Audio shows a cover image instead of a video picture, so the thumbnail
                        // and placeholder stop taking clicks or focus.
                        thumbnail.setClickable(false);
                        thumbnail.setFocusable(false);
                        thumbnail.setFocusableInTouchMode(false);
                        thumbnail.setOnClickListener(null);
                        placeholderImage.setOnClickListener(null);

                        // With an upload key the cover loads at the media container's size;
                        // without one the generic upload icon is shown.
                        if (!StringUtils.isEmpty(item.getUploadKey())) {
                            ImageLoader2.loadUploadImage(context, item, item.getUploadKey(), layoutParams.width, layoutParams.height,
                                    true, placeholderImage, thumbnail);
                        } else {
                            placeholderImage.setImageResource(R.drawable.generic_icon_upload);
                        }
                    } else {

                        // For video both images are hidden, so the video surface is not covered.
                        placeholderImage.setVisibility(View.GONE);

                        thumbnail.setVisibility(View.GONE);
                    }

                } else if (item.getContentType().equals(ContentType.GALLERY)) {

                    // A reused gallery starts at the first page before the new images are swapped
                    // in.
                    galleryRecycler.scrollToPosition(0);
                    ((GalleryAdapter) galleryRecycler.getAdapter()).setItems(item.getImages());
                    galleryRecycler.getAdapter().notifyDataSetChanged();

                    infoButton.setVisibility(View.GONE);

                    imageGallery.setVisibility(View.VISIBLE);

                    placeholderImage.setVisibility(View.GONE);

                    thumbnail.setVisibility(View.GONE);

                    if ( !StringUtils.isEmpty(item.getBackgroundUrl()) ) {
                        // A background URL only switches on the tint colour behind the gallery;
                        // the URL itself is not loaded here.
                        galleryRecycler.setBackgroundColor(item.getTintColor());
                    }

                    RecyclerView.ItemAnimator itemAnimator = galleryRecycler.getItemAnimator();
                    // With change animations off, the full refresh does not cross-fade the pages.
                    if ( itemAnimator instanceof SimpleItemAnimator)
                        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);

                    // Attaches the dots on each bind; their container is shown only for more than
                    // one image.
                    scrollIndicator.attachToRecyclerView(galleryRecycler);

                    if (item.getImages().size()>1) {
                        containerScrollingPagerIndicator.setVisibility(View.VISIBLE);
                    }

                } else {

                    // All other types, including media flagged external, show the upload thumbnail
                    // and the info button, with the thumbnail not clickable.
                    imageGallery.setVisibility(View.GONE);

                    infoButton.setVisibility(View.VISIBLE);

                    thumbnail.setClickable(false);
                    thumbnail.setFocusable(false);
                    thumbnail.setFocusableInTouchMode(false);

                    ImageLoader2.loadUploadImage(context, item, item.getUploadKey(), ScreenUtils.getWidth(context),
                            height, true, placeholderImage, thumbnail);
                }

                // The description is set as plain text; a missing or empty one hides both its
                // container and the arrow.
                if (item.getHtmlDescription() != null && !StringUtils.isEmpty(item.getHtmlDescription())) {

                    webviewDescription.setText(item.getHtmlDescription());
                    webviewDescriptionContainer.setVisibility(View.VISIBLE);
                } else {
                    webviewDescriptionContainer.setVisibility(View.GONE);

                    arrowDown.setVisibility(View.GONE);
                }

                // Posted so it runs after the new text is set: the listener is removed and
                // re-added, then dispatched at once, which checks the current layout and removes
                // the listener again.
                webviewDescription.post(new Runnable() {
                    @Override
                    public void run() {
                        AdvancedDocumentHolder.this.viewTreeObserver = webviewDescription.getViewTreeObserver();
                        AdvancedDocumentHolder.this.viewTreeObserver.removeOnGlobalLayoutListener(descriptionLayoutListener);
                        AdvancedDocumentHolder.this.viewTreeObserver.addOnGlobalLayoutListener(descriptionLayoutListener);
                        AdvancedDocumentHolder.this.viewTreeObserver.dispatchOnGlobalLayout();
                    }
                });

                // Measures the row against the screen size; the posted divider code below reads
                // the measured height.
                this.itemView.measure(ScreenUtils.getWidth(context), ScreenUtils.getHeight(context));

                // Game mode comes from the item's course; without a course the row is laid out as
                // a normal document.
                boolean gameOpened = item.getCourse() != null && item.getCourse().isGameMode();

                if (gameOpened) {
                    // Do not render those containers
                    this.preDocumentContainer.setVisibility(View.GONE);
                    this.postDocumentContainer.setVisibility(View.GONE);

                    // Only the last element shows the final divider
                    if (position != ((SmartListAdapter) actionBarCallback).getItemCount()-1) {
                        this.finalDivider.setVisibility(View.GONE);
                    } else {
                        this.finalDivider.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.preDocumentContainer.setVisibility(View.VISIBLE);
                    this.postDocumentContainer.setVisibility(View.VISIBLE);
                    this.finalDivider.setVisibility(View.VISIBLE);

                    // Internal links hide the info and action bars; other types show them.
                    if (item.getContentType().equals(ContentType.INTERNAL_LINK)) {

                        infoBar.setVisibility(View.GONE);
                        actionBar.setVisibility(View.GONE);

                    } else {

                        infoBar.setVisibility(View.VISIBLE);
                        actionBar.setVisibility(View.VISIBLE);
                    }
                }

                // The extended divider appears only at the adapter's final position when
                // isLastPosition is false; every other case hides it.
                if ( position != ((SmartListAdapter) actionBarCallback).getItemCount()-1 || isLastPosition ) {
                    this.extendedDivider.setVisibility(View.GONE);
                } else {
                    // Posted so the row height is read after the row has been laid out.
                    preDocumentContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            int h = itemView.getMeasuredHeight();
                            extendedDivider.setVisibility(View.VISIBLE);

                            // Fills up to getListenerCount(), compared as pixels, when that
                            // exceeds the row height, otherwise 80 dp; e.g. 2000 with a 1500 px
                            // row gives 500 px, while 1200 gives 80 dp.
                            int dividerHeight = (((SmartListAdapter) actionBarCallback).getListenerCount() > h) ? ((SmartListAdapter) actionBarCallback).getListenerCount() - h : DimensionUtils.dpToPx(80);
                            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getWidth(context), dividerHeight);
                            extendedDivider.setLayoutParams(layoutParams);
                        }
                    });
                }
            }
        }
    }

    /**
     * The four detail messages go through onCommand with the bound item, SEND_TO_CHAT hands the
     * bound item's id to the adapter's listener, and any other message is ignored.
     */
    @Override
    public final void onMessage(String message) {
        switch (message) {
            case "MAKE_COMMENT":
            case "SHARE_LINK":
            case "VIEW_LAST_COMMENT":
            case "SHARE_LINK_OPEN_DETAILS":
                onCommand(message, this.boundDocument);
                break;

            case "SEND_TO_CHAT":
                ((SmartListAdapter) actionCallback).listener.onIdChanged(boundDocument.getId());
                break;
        }
    }

    /** Shows the gallery at a page, as a page change to it does. */
    public final void resetGallery(int position, int total) {
        onRangeChanged(position, total);
    }

    /**
     * Ignores position -1. Otherwise the badge shows the one-based page against the adapter count,
     * e.g. position 2 of 5 shows 3/5, and then fades out.
     */
    @Override
    public final void onRangeChanged(int position, int total) {
        // boundDocument.position keeps the highest one-based page reached and never goes down.
        if(position != -1) {
            galleryPageIndicatorText.setText(String.format("%s/%s", (position+1), galleryRecycler.getAdapter().getItemCount()));

            AnimationHelper.fadeOut(galleryPageIndicator);

            // save position of scrolling event
            if (position+1>boundDocument.position)
                boundDocument.position = position+1;

            // The first page starts viewing and the last page finishes reading; a one-image
            // gallery matches the first test, so only startViewing runs.
            if (position+1 == 1) {
                WikiQuizApplication.appComponent.startViewing(this.context, boundDocument);
            } else if (position+1  == galleryRecycler.getAdapter().getItemCount()) {
                WikiQuizApplication.appComponent.finishReading(this.context, boundDocument);
            }
        }
    }

    /**
     * The arrow switches the description between 1000 and 3 lines and swaps its icon. Any other
     * registered view clears the adapter listener if one is set, opens the bound item with no
     * action and stops the player.
     */
    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.arrow_down) {
            if (descriptionCollapsed) {
                arrowDown.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_up));
                webviewDescription.setMaxLines(1000);
                descriptionCollapsed = false;
            } else {
                arrowDown.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_down));
                webviewDescription.setMaxLines(3);
                descriptionCollapsed = true;
            }
        } else {
            ItemListener listener = ((SmartListAdapter) actionCallback).listener;
            if (listener != null) {
                listener.onClear();
            }
            ((SmartListAdapter) actionCallback).openItem(boundDocument, 0, 0, null);
            mediaDetailController.stop();
        }
    }

    /**
     * Detail actions open the item with the action passed along; the two rating actions go to the
     * action bar controller without an item; others are ignored.
     */
    @Override
    public final void onCommand(String action, ContentItem item) {
        switch (action) {
            case "MAKE_COMMENT":
            case "SHARE_LINK":
            case "VIEW_LAST_COMMENT":
            case "SHARE_LINK_OPEN_DETAILS":
                ((SmartListAdapter) actionCallback).openItem(item, 0, 0, action);
                break;
            case "SHOW_RATING_CONTAINER_OPEN_DETAILS":
            case "SHOW_RATING_CONTAINER":
                actionBarController.onCommand(action, null);
                break;
        }
    }

    /**
     * These four callbacks do nothing in this holder.
     */
    @Override
    public final void onVisibilityChanged(boolean visibility) {

    }

    @Override
    public final void onEnabledChanged(boolean enabled) {

    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onStop() {

    }

    /**
     * Refreshes only the info bar's rating; the action and model are not read.
     */
    @Override
    public final void onItemAction(int action, ContentItem model) {
        infoBarController.updateRating();
    }

    /**
     * Refreshes only the info bar's favourites count.
     */
    @Override
    public final void onRefresh() {
        infoBarController.updateFavsCount();
    }

    /**
     * Refreshes only the info bar's likes count.
     */
    @Override
    public final void onClear() {
        infoBarController.updateLikesCount();
    }

    @Override
    public final void onSelected(int item) {
    }
}
