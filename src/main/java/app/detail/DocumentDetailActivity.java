/*
 * Base screen for one content item. It reads the item and its context from the launching intent
 * and builds the details sheet, action bar and test bar through DocumentDetailsView. It then keeps
 * them current from server responses and local broadcasts. Responses reaching onSuccess are
 * reposted to handler10 and dispatched by request name, updating the shared document field and the
 * share-link and mention panels. A viewing session is opened through the presenter on create and
 * resume and closed on pause and destroy, and the registered flag keeps each start paired with one
 * finish. Subclasses supply the pager, the bottom sheet view, the root layout id and the reload
 * and update hooks.
 */
package app.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.SharedLinksAdapter;
import app.base.BaseActivity;
import app.comments.CommentAdapter;
import app.contracts.ReadyCallbacks;
import app.creation.DocumentUploader;
import app.dialog.BlockerDialog;
import app.dialog.SpinnerDialog;
import app.document.DocumentNavigator;
import app.document.ui.DocTestHolder;
import app.document.ui.DocumentActionsView;
import app.document.ui.ShareLinkController;
import app.lists.FriendsAdapter2;
import app.lists.OnFriendClickListener;
import app.socket.SocketCallback;
import app.socket.SocketHelper;
import app.ui.AppFonts;
import app.ui.CountdownHelper;
import app.ui.Refreshable;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import app.util.NetworkUtils;
import app.util2.StringUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.api2.CategoryRequest;
import app.api2.RequestParams;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.document_path.PathDetailWizardActivity;
import com.iseazy.esgapp.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import content.ContentType;
import welrofen.BroadcastSender;
import app.model.Comment;
import app.model.ContentItem;
import app.model.WorldRecord;
import app.model.QuizResult2;
import app.model.LinkPreview;
import app.model.Folder;
import app.model.Course;
import app.model.ShareLink;
import app.model.User;
import app.model.TileStyle;
import com.bumptech.glide.Glide;
import app.util.BroadcastFilters;
import app.level.LevelRequest;
import links.ObtainLinkResponse;
import links.ShareLinksResponse;
import model.ResponseModel;
import service.JsonResponseHandler;
import service.ServiceRequest;
import service.ServiceResponse;
import tiles.TileBounds;
import visualization.DocumentLoadCallback;
import visualization.VisualizationResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the socket, click, ready, refresh, comment-selection and friend-click callbacks so
 * that one instance can register itself with the presenter and hand itself to views as their
 * listener.
 */
public abstract class DocumentDetailActivity extends BaseActivity implements SocketCallback, View.OnClickListener,
        ReadyCallbacks, Refreshable, CommentAdapter.CommentSelectionListener, OnFriendClickListener {

    public static final int DEFAULT_INDEX = 0;

    public View viewSpace;
    /**
     * Created in onCreate on the main thread. The receivers and onSuccess post their view and
     * document changes to it.
     */
    public Handler handler10;
    public SocketHelper presenter;
    /**
     * The item shown. GET_PATH_ITEM responses and FINISHED_UPLOAD broadcasts for the same id
     * replace it. Many methods dereference it without a null check, so readIntentExtras must have
     * set it before they run.
     */
    public ContentItem document;
    public Folder folder;
    public TileStyle visualMode;
    public QuizResult2 documentGame;
    public WorldRecord documentAuthor;
    /**
     * Set when the launching intent carries IS_USER_DOCUMENT. It keeps onCreate from building the
     * bottom sheet and keeps onConfigurationChanged from toggling the detail views.
     */
    public boolean isUserDocument;
    /**
     * When set, onCreate fetches the item by this id instead of showing the intent copy, unless
     * the item is a test or game. The SHOW_ANIMATION_PATH reload uses the same id.
     */
    public String pathItemId;
    /**
     * Gates the navigation header in setupNavigation; without it only the overlay views are reset.
     */
    public boolean hasKeepTheLoop;
    public boolean openedFromPath;
    public String sectionName;
    public Bundle savedState;
    public ImageView ivCompleteness;
    public ImageView ivBack;
    public TextView tvEditContent;
    public View viewKtl;
    public View viewAnimPathComplete;
    public View viewAnimPathAvailableTest;
    public String advancedViewEvent;
    public boolean hasPathTest;
    public boolean isLoading;
    /**
     * Tracks an open presenter viewing session. It is set when startViewing is called and cleared
     * when finishReading is called, so pause, resume and destroy never finish a session twice.
     */
    public boolean registered;
    public SpinnerDialog progressDialog2;

    public boolean isPathContent;
    /**
     * True when an advanced-view event other than OPEN_SECTION_COMMENT was passed. It hides the
     * options view and is handed to DocumentDetailsView.
     */
    public boolean hideOptions;

    /**
     * Replaced by a new instance on every setupBottomSheet call and null before the first one,
     * which is why onDestroy checks it.
     */
    public DocumentDetailsView detailController;

    public View layoutActionBar;
    public View containerBs;
    public View layoutTestBar;

    /**
     * Bottom sheet state from the BS_STATE extra, -1 when absent. setupBottomSheet applies it only
     * when the context is a PathDetailWizardActivity.
     */
    public int bsState;
    /**
     * Set by the delayed SHOW_ANIMATION_PATH reload. The next GET_PATH_ITEM response then posts
     * the completion animation once and clears the flag.
     */
    public boolean pendingReload;

    public View bottomSheetContainer;

    /**
     * Reacts to FINISHED_UPLOAD only for the item on screen. A DELETING flag closes the screen.
     * Otherwise the broadcast copy replaces document and the sheet is rebuilt, but ARTICLE and URL
     * items keep their current copy.
     */
    public BroadcastReceiver finishedUploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handler10.post(new Runnable() {
                @Override
                public void run() {
                    ContentItem document1 = intent.getParcelableExtra("DOCUMENT");
                    boolean deleted = intent.getBooleanExtra("DELETING", false);
                    intent.getBooleanExtra("EDITING", false);
                    // A missing DOCUMENT extra or a different id leaves the screen untouched.
                    if (document1 != null && document1.getId().equals(document.getId())) {
                        if (deleted) {
                            DocumentDetailActivity.this.finish();
                        } else {
                            if (!document1.getType().equals("ARTICLE") && !document1.getType().equals("URL")) {
                                document = document1;
                                onDocumentReloaded();
                                // The rebuild is needed because DocumentDetailsView holds its own
                                // reference to the document it was built with.
                                DocumentDetailActivity.this.setupBottomSheet(DocumentDetailActivity.this.savedState);
                            }
                        }
                    }
                }
            });
        }
    };

    public BroadcastReceiver refreshDocReceiver = new RefreshDocReceiver(this);

    /**
     * Hands a REFRESH_DOC broadcast to the main looper, where DocumentRefreshRunnable reads the
     * changed document.
     */
    public static final class RefreshDocReceiver extends BroadcastReceiver {
        /**
         * Held strongly so the posted runnable can reach the activity's handler and fields.
         */
        public final DocumentDetailActivity activity;

        public RefreshDocReceiver(DocumentDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Defers the work to handler10 so it runs on the thread that created that handler.
            activity.handler10.post(new DocumentRefreshRunnable(this));
        }
    }

    /**
     * When the shown item is a path whose pathData status equals 2, the broadcast item and its
     * order go straight to the subclass's onUpdate, on the receiving thread. Otherwise, if the
     * broadcast concerns this same item, a reload by pathItemId is scheduled 2000 ms later with
     * pendingReload set, so the response triggers the completion animation.
     */
    public BroadcastReceiver animationPathReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final ContentItem document1 = intent.getParcelableExtra("DOCUMENT");
            if (document.getContentType().equals(ContentType.PATH) && document.pathData.getStatus() == 2) {
                onUpdate(document1, document1.getOrder());
            } else {
                if (document.getId().equals(document1.getId())) {
                    handler10.postDelayed(new Runnable() {
                        public void run() {
                            pendingReload = true;
                            DocumentDetailActivity.this.loadDocumentById(pathItemId);
                        }
                    }, 2000L);
                }
            }
        }
    };

    /**
     * Restarts the presenter's viewing of this item. It is skipped for access-blocked items and
     * when NetworkUtils reports no connection.
     */
    @Override
    public final void refresh() {
        if (!document.isAccessBlocked() && NetworkUtils.isConnected(this)) {
            presenter.restartViewing(this, document.getId());
        }
    }

    /**
     * super.onSuccess runs inside a try so an exception there cannot stop the dispatch below,
     * which is posted to handler10. Null or unsuccessful responses are dropped. Each branch casts
     * the response to the type its request name returns, so a request name must always map to that
     * response type.
     */
    @Override
    public void onSuccess(final String requestName, final ServiceResponse response) {
        try {
            super.onSuccess(requestName, response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler10.post(new Runnable() {
            @Override
            public void run() {
                if (response != null && response.success) {
                    // Keeps the visualization id returned by the server on the item.
                    if (requestName.equals("VISUALIZATION_INCREASE")) {
                        VisualizationResponse visualizationResponse = (VisualizationResponse) response;
                        document.setVisualizationId(visualizationResponse.id);

                    } else if (requestName.equals("GET_PATH_ITEM")) {
                        // primary is the requested item. secondary and tertiary become the next
                        // and previous neighbours in setupNavigation. A null primary keeps the old
                        // item but marks it blocked.
                        TileBounds responseModel = (TileBounds) response;
                        if (responseModel.primary != null) {
                            document = responseModel.primary;
                        } else {
                            document.isBlocked = true;
                        }
                        // The first child, when there is one, becomes the author that setupViews
                        // compares with the current user to show the edit link.
                        documentAuthor = document.getChildItems().size() > 0 ? (WorldRecord) document.getChildItems().get(0) : null;
                        setupViews();
                        setupBottomSheet(savedState);
                        if (getPagerAdapter() != null) {
                            // Walks the first pager section. At the index holding this item's id,
                            // the slot gets the new copy, slot i+1 gets secondary and slot i-1
                            // gets tertiary, each only when that index exists. Example: with 5
                            // items and a match at index 0, slot 0 gets the item, slot 1 gets
                            // secondary, and no slot gets tertiary.
                            for (int i = 0; i < getPagerAdapter().sections.get(0).getItems().size(); i++) {
                                if (document.getId().equals(((ContentItem) getPagerAdapter().sections.get(0).getItems().get(i)).getId())) {
                                    getPagerAdapter().sections.get(0).getItems().set(i, document);
                                    if(i < getPagerAdapter().sections.get(0).getItems().size() - 1){
                                        getPagerAdapter().sections.get(0).getItems().set(i+1, responseModel.secondary);
                                    }
                                    if(i > 0){
                                        getPagerAdapter().sections.get(0).getItems().set(i-1, responseModel.tertiary);
                                    }
                                }
                            }
                            // Every pager item being done flags the item premium. For example, 4
                            // done of 4 documents sets it, and 3 of 4 does not.
                            if (getPagerAdapter().countDone() == getPagerAdapter().countDocuments()) {
                                document.setPremium(true);
                            }
                            detailController.document = document;
                        }

                        refreshContent();

                        setupNavigation(document,
                                responseModel.secondary,
                                responseModel.tertiary);

                        // The animation runs only after the delayed reload and only when at least
                        // one neighbour came back, using this item's order.
                        if (pendingReload) {
                            pendingReload = false;
                            if (responseModel.secondary != null || responseModel.tertiary != null) {
                                long order = document.getOrder();
                                handler10.post(new CompletionAnimationRunnable(DocumentDetailActivity.this, order));
                            }
                        }

                    } else if (requestName.equals("GET_USER_SUGGESTIONS")) {
                        // A fresh adapter replaces the mention list, and the list is shown only
                        // when at least one user came back.
                        List<User> saveds = ((ResponseModel) response).items;
                        DocumentActionsView actionsView = detailController.infoPanel;
                        Context context = actionsView.context;
                        FriendsAdapter2 adapter = new FriendsAdapter2(context, saveds, (OnFriendClickListener) context);
                        actionsView.mentionsList.setAdapter(adapter);
                        actionsView.displaySuggestions(saveds.size() > 0);

                    } else {
                        // Every other successful request lands here and ends with an update
                        // broadcast of the item, even when none of the share branches below
                        // matched.
                        DocumentActionsView actionsView = detailController.infoPanel;
                        if (requestName.equals("OBTAIN_LINK")) {
                            // Getting a link marks the item shared and hides the action options.
                            actionsView.document.setShared(Boolean.TRUE);
                            actionsView.setActionsVisible(false);
                        }
                        if (requestName.equals("OBTAIN_LINK") || requestName.equals("DELETE_LINK")
                                || requestName.equals("GET_SHARED_DOCUMENT_LINKS")) {
                            ShareLinkController shareLinkController = actionsView.shareLinkController;
                            if (requestName.equals("OBTAIN_LINK")) {
                                ObtainLinkResponse obtainLinkResponse = (ObtainLinkResponse) response;
                                // The link is shared only when it is non-empty and no link is
                                // already on screen. The creating and share views are hidden
                                // either way.
                                if (!StringUtils.isEmpty(obtainLinkResponse.link) && !shareLinkController.linkShown) {
                                    shareLinkController.shareLink(obtainLinkResponse.link);
                                }
                                shareLinkController.creatingLinkLayout.setVisibility(View.GONE);
                                shareLinkController.shareLinkView.setVisibility(View.GONE);
                            } else if (requestName.equals("DELETE_LINK")) {
                                // Removes the first link whose id equals selectedLinkId. When no
                                // link is left, the item is marked unshared.
                                for (int i = 0; i < shareLinkController.links.size(); i++) {
                                    if (shareLinkController.links.get(i).getLinkId().longValue() == shareLinkController.selectedLinkId) {
                                        shareLinkController.links.remove(i);
                                        break;
                                    }
                                }
                                if (shareLinkController.links.size() == 0) {
                                    shareLinkController.document.setShared(Boolean.FALSE);
                                    ((DocumentActionsView) shareLinkController.listener).setActionsVisible(false);
                                }
                                SharedLinksAdapter adapter = shareLinkController.linksAdapter;
                                ArrayList<ShareLink> links = shareLinkController.links;
                                // The adapter list is cleared and refilled from the controller
                                // list. This requires the two to be separate list objects, because
                                // clearing a shared list would leave nothing to copy.
                                adapter.links.clear();
                                adapter.links.addAll(links);
                                shareLinkController.linksAdapter.notifyDataSetChanged();
                            } else {
                                // The server list replaces the controller's links wholesale, then
                                // the list view is shown and the creation layout hidden.
                                shareLinkController.links = ((ShareLinksResponse) response).links;
                                SharedLinksAdapter adapter = shareLinkController.linksAdapter;
                                adapter.links.clear();
                                adapter.links.addAll(shareLinkController.links);
                                shareLinkController.linksAdapter.notifyDataSetChanged();
                                shareLinkController.shareListView.setVisibility(View.VISIBLE);
                                shareLinkController.creatingLinkLayout.setVisibility(View.GONE);
                            }
                        }
                        BroadcastSender.sendUpdateDocument(DocumentDetailActivity.this, document);
                    }
                }
            }
        });
    }

    /**
     * Each call creates a new dialog and overwrites progressDialog2, so dismissProgress2 can close
     * only the latest one.
     */
    public final void showProgress() {
        progressDialog2 = new SpinnerDialog(this);
        ProgressWheel progressWheel = progressDialog2.progressWheel;
        if (progressWheel != null) {
            progressWheel.setBarColor(Color.WHITE);
        }
        progressDialog2.show();
    }

    /**
     * Both views may be absent from the layout. The edit link shows only when an author exists and
     * the author's user id equals the current user's world id; otherwise it is hidden. This runs
     * again after each GET_PATH_ITEM response, so it re-evaluates with the new author.
     */
    public void setupViews() {
        ivBack = findViewById(R.id.iv_back);
        if (ivBack != null)
            ivBack.setOnClickListener(this);

        tvEditContent = (TextView) findViewById(R.id.tv_edit_content);
        if (tvEditContent != null && documentAuthor != null && documentAuthor.getUserId().equals(SessionManager.getInstance().getCurrentUser().getWorldId())) {
            tvEditContent.setVisibility(View.VISIBLE);
            tvEditContent.setText(TranslationUtils.getTranslation(R.string.TR_EDITAR));
            tvEditContent.setTypeface(AppFonts.getInstance().boldTypeface);
            tvEditContent.setOnClickListener(this);
        } else if (tvEditContent != null) {
            tvEditContent.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the spacer once the content reports itself ready.
     */
    @Override
    public final void onReady() {
        viewSpace.setVisibility(View.GONE);
    }

    /**
     * Called from onCreate when a path item id is present and from the delayed SHOW_ANIMATION_PATH
     * reload.
     */
    public void loadDocumentById(String savedDocumentId) {
        executeRequest(new CategoryRequest(savedDocumentId, false), new RequestParams(3), this);
    }

    public final void dismissProgress2() {
        if (progressDialog2 != null)
            progressDialog2.dismiss();
    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onResume2() {

    }

    /**
     * Builds an ACTION_UP at (0, 0) with its event time 100 ms after its down time and sends it
     * straight to the view.
     */
    public void dispatchTouchEvent(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Does nothing unless a DOCUMENT extra is present, leaving every field at its default.
     */
    public void readIntentExtras() {
        if (getIntent() != null && getIntent().hasExtra("DOCUMENT")) {
            document = getIntent().getParcelableExtra("DOCUMENT");
            advancedViewEvent = getIntent().getStringExtra("EVENT_ADVANCED_VIEW");
            folder = getIntent().getParcelableExtra("FOLDER");
            visualMode = getIntent().getParcelableExtra("VISUAL_MODE");
            documentGame = getIntent().getParcelableExtra("DOCUMENT_GAME");
            documentAuthor = getIntent().getParcelableExtra("DOCUMENT_AUTHOR");
            pathItemId = getIntent().getStringExtra("PATH_ITEM_ID");
            hasKeepTheLoop = getIntent().getBooleanExtra("HAS_KEEP_THE_LOOP", false);
            isPathContent = getIntent().getBooleanExtra("IS_PATH_CONTENT", false);
            sectionName = getIntent().getStringExtra("SECTION_NAME");
            // isLoaded mirrors IS_PATH_CONTENT. setupBottomSheet skips the details sheet for
            // loaded tests and games.
            document.isLoaded = isPathContent;
            bsState = getIntent().getIntExtra("BS_STATE", -1);
            hasPathTest = getIntent().getBooleanExtra("HAS_PATH_TEST", false);
            if (getIntent().hasExtra("CONTENT_EXTERNAL")) {
                document.setExternalContent((LinkPreview) getIntent().getParcelableExtra("CONTENT_EXTERNAL"));
            }
        }
    }

    /**
     * Always resets the three overlay views to gone. Only for keep-the-loop items does it fill the
     * header: previous item on the left, next on the right, a locked icon tinted white for blocked
     * neighbours, the item image, the section name and the title.
     */
    public void setupNavigation(ContentItem document, ContentItem nextDocument, ContentItem previousDocument) {
        viewKtl = findViewById(R.id.view_ktl);
        viewAnimPathComplete = findViewById(R.id.view_anim_path_item_complete);
        viewAnimPathAvailableTest = findViewById(R.id.view_anim_path_item_available_test);

        // A present viewKtl is taken to mean the other header views exist too, since they are used
        // without checks.
        if (viewKtl != null) {
            viewKtl.setVisibility(View.GONE);
            viewAnimPathComplete.setVisibility(View.GONE);
            viewAnimPathAvailableTest.setVisibility(View.GONE);

            if (hasKeepTheLoop) {
                ImageView ivPathLeft = findViewById(R.id.iv_navegation_left);
                ImageView ivContentHktl = findViewById(R.id.iv_icon_hktl);
                ivCompleteness = findViewById(R.id.iv_indicator_completeness);
                // Reads the field rather than the document parameter; onSuccess passes the same
                // item for both.
                if (this.document.isAccessBlocked())
                    ivCompleteness.setVisibility(View.VISIBLE);
                TextView tvPathName = findViewById(R.id.tv_section_name);
                TextView tvContentName = findViewById(R.id.tv_doc_name);
                ImageView ivPathRight = findViewById(R.id.iv_navegation_right);

                if (previousDocument != null) {
                    previousDocument.isSelected = true;
                    if (previousDocument.isBlocked) {
                        Glide.with(this).load(R.drawable.ico_content_app_bloqued).centerCrop().into(ivPathLeft);
                        ivPathLeft.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
                    } else {
                        Glide.with(this).load(R.drawable.ic_arrow_left).centerCrop().into(ivPathLeft);
                    }
                    ivPathLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A blocked previous item opens a BlockerDialog with its pathData
                            // version and creation date, plus whether an assessment is required
                            // and not yet passed. An open one is launched as a new detail screen
                            // and this screen finishes.
                            if (previousDocument.isBlocked) {
                                final int level = previousDocument.pathData.getVersion();
                                final Date date = previousDocument.pathData.getCreatedAt();
                                final int order = previousDocument.pathData.getCount();
                                final boolean appNeeded = previousDocument.pathData.hasAssessment();
                                BlockerDialog blockerDialog = new BlockerDialog(DocumentDetailActivity.this, level, date, appNeeded && !previousDocument.pathData.isAssessmentPassed());
                                blockerDialog.show();
                            } else {
                                DocumentNavigator.openDocumentChecked(DocumentDetailActivity.this,
                                        previousDocument, -1, -1, -1,
                                        false, null, false, false, false);
                                finish();
                            }
                        }
                    });
                    ivPathLeft.setVisibility(View.VISIBLE);
                } else {
                    ivPathLeft.setVisibility(View.INVISIBLE);
                }

                if (nextDocument != null) {
                    nextDocument.isSelected = true;
                    if (nextDocument.isBlocked) {
                        Glide.with(this).load(R.drawable.ico_content_app_bloqued).centerCrop().into(ivPathRight);
                        ivPathRight.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
                    } else {
                        Glide.with(this).load(R.drawable.ic_arrow_right2).centerCrop().into(ivPathRight);
                    }
                    ivPathRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (nextDocument.isBlocked) {
                                // Unlike the left arrow, pathData may be null here. In that case
                                // level is -1, date is null, and the assessment flag is false, so
                                // isAssessmentPassed is never called.
                                final int level = nextDocument.pathData == null ? -1 : nextDocument.pathData.getVersion();
                                final Date date = nextDocument.pathData == null ? null : nextDocument.pathData.getCreatedAt();
                                final int order = nextDocument.pathData == null ? -1 : nextDocument.pathData.getCount();
                                final boolean appNeeded = nextDocument.pathData != null && nextDocument.pathData.hasAssessment();
                                BlockerDialog blockerDialog = new BlockerDialog(DocumentDetailActivity.this, level, date,
                                        appNeeded && !nextDocument.pathData.isAssessmentPassed());
                                blockerDialog.show();
                            } else {
                                DocumentNavigator.openDocumentChecked(DocumentDetailActivity.this,
                                        nextDocument, -1, -1, -1,
                                        false, null, false, false, false);
                                finish();
                            }
                        }
                    });
                    ivPathRight.setVisibility(View.VISIBLE);
                } else {
                    // With no next item and a path test pending, the arrow only finishes this
                    // screen. Without a test the arrow is hidden.
                    if (hasPathTest) {
                        ivPathRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else {
                        ivPathRight.setVisibility(View.INVISIBLE);
                    }
                }

                Glide.with(this).load(document.getImageUrl()).centerCrop().into(ivContentHktl);
                tvPathName.setText(sectionName);
                tvContentName.setText(document.getTitle());

                // The bottom sheet gets the reveal touch listener only when the header is shown.
                TouchRevealListener touchRevealListener = new TouchRevealListener(this);
                getBottomSheetView().setOnTouchListener(touchRevealListener);
            }
        }
    }

    @Override
    public final void onCommentSelected(Comment document) {
        detailController.onCommentSelected(document);
    }

    /**
     * Inserts the picked user as a mention, then empties the suggestion list with a new empty
     * adapter and hides it. Focus is cleared and requested again so the input ends up focused.
     */
    @Override
    public final void onFriendClick(User save){
        DocumentActionsView actionsView = detailController.infoPanel;
        actionsView.commentInput.insertMention(save);
        FriendsAdapter2 adapter = new FriendsAdapter2(actionsView.context, new ArrayList<>(), (OnFriendClickListener) actionsView.context);
        actionsView.mentionsList.setAdapter(adapter);
        actionsView.displaySuggestions(false);
        actionsView.commentInput.clearFocus();
        actionsView.commentInput.requestFocus();
    }

    /**
     * Marks the item commentable on every call. It starts a presenter session only when none is
     * open, so onCreate followed by onResume starts one session, not two. Unblocked paid items
     * also start a countdown one second later from the item's position and count.
     */
    final void registerViewing() {
        if (document != null) {
            document.setCommentable(true);
            if (!registered) {
                registered = true;
                presenter.startViewing(this, document);
            }

            if (!document.isAccessBlocked() && document.isPaid()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CountdownHelper.startCountdown(document.getPosition(), document.getCount(), DocumentDetailActivity.this);
                    }
                }, 1000);
            }
        }
    }

    /**
     * Handles only request code 1 with data. A TRIES value other than -1 updates the tries. A
     * returned DOC_GAME becomes the item's only game and the shown section. The test bar is
     * redrawn in both cases.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DocumentDetailsView detailsView = detailController;
        if (requestCode == 1 && data != null) {
            long tries = data.getLongExtra("TRIES", -1L);
            QuizResult2 game = data.getParcelableExtra("DOC_GAME");
            if (tries != -1L) {
                detailsView.document.setTries(tries);
            }
            if (game != null) {
                ArrayList<QuizResult2> games = new ArrayList<>();
                games.add(game);
                detailsView.document.setGames(games);
                detailsView.section = game;
            }
            detailsView.statusHandler.showResult(detailsView.section, null);
        }
    }

    /**
     * Receives the broadcast item and its order from the path-animation receiver when the shown
     * path's status equals 2.
     */
    @Override
    public abstract void onUpdate(ContentItem document, long iditemLong);

    /**
     * Called after each GET_PATH_ITEM response, once the pager has been patched.
     */
    public abstract void refreshContent();

    /**
     * Called after a FINISHED_UPLOAD copy replaces document and before the sheet is rebuilt.
     */
    public abstract void onDocumentReloaded();

    /**
     * May return null, in which case onSuccess skips the pager patch. Its first section's items
     * are cast to ContentItem.
     */
    public abstract Course getPagerAdapter();

    /**
     * Id of the root view that setupBottomSheet hands to DocumentDetailsView.
     */
    public abstract int getLayoutResId2();

    /**
     * Receives TouchRevealListener in setupNavigation.
     */
    public abstract View getBottomSheetView();

    /**
     * Lets collaborators run their requests through this activity's executeRequest with the
     * activity as the third argument.
     */
    @Override
    public final void bind(ServiceRequest request, JsonResponseHandler handler) {
        executeRequest(request, handler, this);
    }

    /**
     * Back finishes the screen. The edit link reopens the item in TYPE_EDIT mode.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_edit_content) {
            DocumentNavigator.openDocumentByType(DocumentDetailActivity.this, document, "TYPE_EDIT");
        }
    }

    /**
     * Reads the orientation from the current resources rather than from newConfig.
     * detailController is used unchecked here, so setupBottomSheet must have run whenever
     * viewSpace exists and the item is not a user document.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape hides the spacer and all detail chrome for non-user documents. Portrait shows
        // those views again.
        int orientation = getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                AppLogger.log("SCREEN_PORTRAIT");
                if (viewSpace != null && !isUserDocument) {
                    viewSpace.setVisibility(View.VISIBLE);
                    detailController.detailsContainer.setVisibility(View.VISIBLE);
                    detailController.testBar.setVisibility(View.VISIBLE);
                    detailController.actionBar.setVisibility(View.VISIBLE);
                    detailController.bottomSheetContainer.setVisibility(View.VISIBLE);
                }
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                AppLogger.log("SCREEN_LANDSCAPE");
                if (viewSpace != null && !isUserDocument) {
                    viewSpace.setVisibility(View.GONE);
                    detailController.detailsContainer.setVisibility(View.GONE);
                    detailController.testBar.setVisibility(View.GONE);
                    detailController.actionBar.setVisibility(View.GONE);
                    detailController.bottomSheetContainer.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Order matters. Extras are read before anything uses document or advancedViewEvent, and
     * handler10 is created before the first request is sent, because onSuccess posts to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentExtras();
        // Example: EVENT_ADVANCED_VIEW set to MAKE_COMMENT hides the options, while
        // OPEN_SECTION_COMMENT or no event keeps them.
        hideOptions = advancedViewEvent != null && !advancedViewEvent.equals("OPEN_SECTION_COMMENT");

        if (hideOptions) {
            final View documentDetailsOptions = findViewById(R.id.document_details_options);
            if (documentDetailsOptions != null)
                documentDetailsOptions.setVisibility(View.GONE);
        }

        IntentFilter intentFilterShowAnimation = BroadcastFilters.createFilter("SHOW_ANIMATION_PATH");
        LocalBroadcastManager.getInstance(this).registerReceiver(animationPathReceiver, intentFilterShowAnimation);

        IntentFilter iFilter1 = new IntentFilter();
        iFilter1.addAction("FINISHED_UPLOAD");
        LocalBroadcastManager.getInstance(this).registerReceiver(finishedUploadReceiver, iFilter1);

        IntentFilter iFilter12 = new IntentFilter();
        iFilter12.addAction("REFRESH_DOC");
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshDocReceiver, iFilter12);

        // Uses the application-wide component as presenter and registers this screen as one of its
        // listeners.
        presenter = WikiQuizApplication.appComponent;
        presenter.addListener(this);

        savedState = savedInstanceState;

        handler10 = new Handler();

        viewSpace = findViewById(R.id.view_space);

        // Without IS_USER_DOCUMENT, the item is requested again with a LevelRequest handled by
        // DocumentLoadCallback. With it, the screen switches to the user-document layout and hides
        // every detail part.
        boolean isNewDoc = !getIntent().hasExtra("IS_USER_DOCUMENT");
        if (isNewDoc) {
            executeRequest(new LevelRequest(document.getId().longValue()), new DocumentLoadCallback(this, document), this);
        } else {
            isUserDocument = true;
            containerBs = findViewById(R.id.container_bs_details);

            layoutTestBar = findViewById(R.id.layout_test_bar);

            // A path shows layout_action_bar2 and hides layout_action_bar, and other items get the
            // reverse. The chosen bar is then hidden again along with the other detail parts.
            boolean isPath = openedFromPath || document != null && document.getContentType().equals(ContentType.PATH);
            layoutActionBar = isPath ? findViewById(R.id.layout_action_bar2) : findViewById(R.id.layout_action_bar);
            layoutActionBar.setVisibility(View.VISIBLE);
            findViewById(isPath ? R.id.layout_action_bar : R.id.layout_action_bar2).setVisibility(View.GONE);

            bottomSheetContainer = findViewById(R.id.bottom_sheet_container);

            containerBs.setVisibility(View.GONE);
            layoutTestBar.setVisibility(View.GONE);
            layoutActionBar.setVisibility(View.GONE);
            bottomSheetContainer.setVisibility(View.GONE);

            viewSpace.setVisibility(View.GONE);
        }

        // Items with a path item id, other than tests and games, are fetched by id. All others set
        // up their views now, and only non-user documents also build the sheet.
        if (document != null && pathItemId != null && !document.getContentType().equals(ContentType.TEST) && !document.getContentType().equals(ContentType.GAME)) {
            loadDocumentById(pathItemId);
        } else {
            setupViews();
            if (!isUserDocument){
                setupBottomSheet(savedInstanceState);
            }
        }

        registerViewing();
    }

    /**
     * Builds a new DocumentDetailsView on the root from getLayoutResId2 and wires its parts in a
     * fixed order: the optional chat share sheet, the details sheet, the actions panel, the test
     * bar, the mini dashboard, the listeners and then the startup event. It finishes by clearing
     * the item's new flag.
     */
    void setupBottomSheet(Bundle savedInstanceState) {
        DocumentDetailsView detailsView = new DocumentDetailsView(findViewById(getLayoutResId2()), this,
                document, folder, visualMode,
                documentGame, documentAuthor,
                openedFromPath, hideOptions);
        detailController = detailsView;
        String event = advancedViewEvent;
        boolean fromPath = openedFromPath;
        int state = bsState;
        detailsView.bottomSheetContainer = detailsView.rootView.findViewById(R.id.bottom_sheet_container);
        // The chat share sheet exists only when app settings allow it. It is initialised, shown
        // and then collapsed, so it starts collapsed.
        if (detailsView.appSettings.canShareWithChat()) {
            detailsView.chatSender = new DocumentUploader(detailsView.rootView.findViewById(R.id.bottom_sheet_share_doc_with_chat),
                    detailsView.overlayView = detailsView.rootView.findViewById(R.id.activity_menu_bg_upload_docs), detailsView.context, detailsView, false);
            detailsView.chatSender.initViews();
            detailsView.chatSender.showContentSheet();
            detailsView.chatSender.collapseSheet();
        }
        ContentItem shownDocument = detailsView.document;
        // Loaded tests and games get no details sheet: the details and action bar are hidden and
        // ready is signalled at once.
        if (shownDocument.isLoaded && (shownDocument.getContentType().equals(ContentType.TEST)
                || detailsView.document.getContentType().equals(ContentType.GAME))) {
            detailsView.detailsContainer.setVisibility(View.GONE);
            detailsView.actionBar.setVisibility(View.GONE);
            detailsView.host.onReady();
        } else {
            DetailsSheetHolder detailsSheet = detailsView.bottomSheet = new DetailsSheetHolder(detailsView.context,
                    detailsView.rootView.findViewById(R.id.view_divider),
                    detailsView.rootView.findViewById(R.id.view_bottom_sheet_document_details), detailsView,
                    detailsView.isCompact);
            // Errors while populating the sheet are printed and swallowed so the actions panel and
            // test bar are still built.
            try {
                detailsSheet.populate(detailsView.document, detailsView.folder, detailsView.author);
                if (detailsView.context instanceof PathDetailWizardActivity) {
                    detailsView.bottomSheet.sheetBehavior.setState(state);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        detailsView.infoPanel = new DocumentActionsView(detailsView.actionBar, detailsView.context, detailsView, false);
        detailsView.infoPanel.bindDocument(detailsView.document);
        detailsView.statusHandler = new DocTestHolder(detailsView.rootView.findViewById(R.id.layout_test_bar), detailsView.context);
        detailsView.statusHandler.applyColors(detailsView.document, detailsView.folder, detailsView.location);
        detailsView.statusHandler.showResult(detailsView.section, null);
        // The dashboard arguments depend on whether the item is a path, was opened from a path, or
        // neither, checked in that order.
        if (detailsView.document.getContentType().equals(ContentType.PATH)) {
            detailsView.updateMiniDashboard(true, false, 94);
        } else if (fromPath) {
            detailsView.updateMiniDashboard(false, true, 94);
        } else {
            detailsView.updateMiniDashboard(false, false, 40);
        }
        detailsView.eventBus.addListener(detailsView);
        IntentFilter filter = new IntentFilter();
        filter.addAction("REFRESH_BARS");
        LocalBroadcastManager.getInstance(detailsView.context).registerReceiver(detailsView.docIdReceiver, filter);
        // Panel-opening events go to the actions view. VIEW_LAST_COMMENT instead expands the sheet
        // at the end, and other events do nothing.
        if (event != null) {
            switch (event) {
                case "MAKE_COMMENT":
                case "SHARE_LINK":
                case "SHOW_RATING_CONTAINER_OPEN_DETAILS":
                case "OPEN_SECTION_COMMENT":
                case "SHARE_LINK_OPEN_DETAILS":
                    detailsView.infoPanel.handleAction(event, null);
                    break;
                case "VIEW_LAST_COMMENT":
                    detailsView.expandDetails = true;
                    break;
                default:
                    break;
            }
        }
        // Clears the new flag, attaches the folder and removes the new marker through the event
        // bus.
        detailsView.document.setNew(Boolean.FALSE);
        detailsView.document.setFolder(detailsView.folder);
        detailsView.eventBus.removeNew(detailsView.context, detailsView.document);
        // Sets state 3 when expansion was requested. The null check covers loaded tests and games,
        // which have no sheet.
        if (detailsView.expandDetails) {
            DetailsSheetHolder detailsSheet = detailsView.bottomSheet;
            if (detailsSheet != null) {
                detailsSheet.sheetBehavior.setState(3);
            }
        }
    }

    /**
     * Unregisters the actions view's favourite and like receivers, the details view's REFRESH_BARS
     * receiver and event listener, and then the three activity receivers. It then closes any open
     * viewing session and, for non-path items, broadcasts the item's final state.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        DocumentDetailsView detailsView = detailController;
        if (detailsView != null) {
            DocumentActionsView actionsView = detailsView.infoPanel;
            Context context = actionsView.context;
            if (context != null) {
                try {
                    // Both calls share one try, so if the first throws IllegalArgumentException
                    // the second is skipped.
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(actionsView.favouriteReceiver);
                    LocalBroadcastManager.getInstance(actionsView.context).unregisterReceiver(actionsView.likeReceiver);
                } catch (IllegalArgumentException e) {
                    AppLogger.log("IllegalArgumentException catched: broadcastUpdateFavourite receiver is not registered");
                }
            }
            LocalBroadcastManager.getInstance(detailsView.context).unregisterReceiver(detailsView.docIdReceiver);
            detailsView.eventBus.removeListener(detailsView);
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(animationPathReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshDocReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishedUploadReceiver);

        if (registered) {
            registered = false;
            presenter.finishReading(this, document);
        }

        if (document != null && !document.getContentType().equals(ContentType.PATH)) {
            BroadcastSender.sendUpdateDocument(this, document);
        }
    }

    /**
     * Closes the viewing session so the registerViewing call in onResume can open a fresh one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (registered) {
            registered = false;
            presenter.finishReading(this, document);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerViewing();
    }
}
