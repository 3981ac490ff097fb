/*
 * Controller for the document detail screen that implements several callback interfaces. The
 * constructor picks which of two action bars is shown. The class then forwards binding and
 * lifecycle calls to the ReadyCallbacks host, passes comment selection to infoPanel, opens the
 * details sheet on a chosen tab, and reacts to socket updates and chat messages. It also colors
 * the mini dashboard: three position circles and three status dots for the first items of a path.
 * bottomSheet, infoPanel, overlayView and chatSender are not set here and must be assigned before
 * the methods that use them.
 */
package app.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.iseazy.esgapp.R;

import app.contracts.PanelCallbacks;
import app.contracts.ReadyCallbacks;
import app.contracts.ResultCallbacks;
import app.socket.SocketCallback;
import app.socket.SocketHelper;
import app.comments.CommentAdapter;
import app.video.player.EmbeddedVideoController;
import app.document.ui.DocumentActionsView;
import app.document.ui.DocTestHolder;
import app.creation.DocumentUploader;
import app.model.Attachment;
import app.model.Comment;
import app.model.ContentItem;
import app.model.Course;
import app.model.CurrentColorRecord;
import app.model.Folder;
import app.model.QuizResult2;
import app.model.TileStyle;
import app.model.UserSession;
import app.model.WorldRecord;
import content.ContentType;
import ui.dialog.PublishProgressDialog;
import service.JsonResponseHandler;
import service.ServiceRequest;
import com.bumptech.glide.Glide;
import app.util.DimensionUtils;
import app.util.DimensionUtils;

import java.util.ArrayList;

public final class DocumentDetailsView implements
        ResultCallbacks,
        DetailsListener,
        SocketCallback,
        CommentAdapter.CommentSelectionListener,
        PanelCallbacks {
    public boolean isCompact;
    public Context context;
    public View overlayView;
    public View rootView;
    public View actionBar;
    public View bottomSheetContainer;
    public View detailsContainer;
    public View testBar;
    public ContentItem document;
    public QuizResult2 section;
    public WorldRecord author;
    public Folder folder;
    public TileStyle location;

    public EmbeddedVideoController popup;
    public UserSession appSettings;
    public DocTestHolder statusHandler;
    public SocketHelper eventBus;
    public ReadyCallbacks host;
    public DocumentUploader chatSender;
    public DocumentActionsView infoPanel;

    public DetailsSheetHolder bottomSheet;

    public boolean isReadOnly;
    /** Set by the VIEW_LAST_COMMENT event: the details sheet opens expanded. */
    public boolean expandDetails;

    // Shows the test result again when a DOC_ID broadcast for this document arrives.
    public BroadcastReceiver docIdReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent broadcastIntent) {
            // getExtras() must be non-null, and a missing DOC_ID reads as 0. Comparing with a
            // primitive long unboxes document.getId(), so ids match by value.
            long id = broadcastIntent.getExtras().getLong("DOC_ID");
            if (document.getId() == id) {
                statusHandler.showResult(section, true);
            }
        }
    };

    public DocumentDetailsView(View rootView, Context context, ContentItem document, Folder folder, TileStyle style, QuizResult2 pathData, WorldRecord author, boolean isUpdate, boolean isCompact) {
        this.rootView = rootView;
        this.context = context;
        appSettings = UserSession.getCurrent();
        eventBus = WikiQuizApplication.appComponent;
        this.document = document;
        this.folder = folder;
        this.author = author;
        this.location = style;
        this.section = pathData;
        popup = null;
        // The context must implement ReadyCallbacks, or this cast throws ClassCastException.
        host = (ReadyCallbacks) context;
        this.isCompact = isCompact;
        detailsContainer = rootView.findViewById(R.id.container_bs_details);
        testBar = rootView.findViewById(R.id.layout_test_bar);
        // Exactly one of the two action bars is shown. A non-PATH document opened without isUpdate
        // gets layout_action_bar, while any PATH document or update gets layout_action_bar2, and
        // the next line hides the other bar.
        actionBar = rootView.findViewById(!document.getContentType().equals(ContentType.PATH) && !isUpdate ? R.id.layout_action_bar : R.id.layout_action_bar2);
        actionBar.setVisibility(View.VISIBLE);
        rootView.findViewById(document.getContentType().equals(ContentType.PATH) || isUpdate ? R.id.layout_action_bar : R.id.layout_action_bar2).setVisibility(View.GONE);
        bottomSheetContainer = rootView.findViewById(R.id.bottom_sheet_container);
    }

    /**
     * Blocked access is tested first, so a blocked item gets colorOk even if it is ready;
     * otherwise a ready item gets colorSEM and any other item gets colorAnotherGray.
     */
    public final int getStatusColor(ContentItem doc) {
        if (doc.isAccessBlocked()) {
            return context.getResources().getColor(R.color.colorOk);
        }
        return doc.isReadyToView() ? context.getResources().getColor(R.color.colorSEM) : (context.getResources().getColor(R.color.colorAnotherGray));
    }

    /**
     * peekHeight is in dp and is converted to pixels. The peek height is applied only once
     * bottomSheet exists and populate has set its behavior; before that, only the two dashboards
     * change.
     */
    public final void updateMiniDashboard(boolean visible, boolean wizard, int peekHeight) {
        rootView.findViewById(R.id.container_mini_dashboard).setVisibility(visible ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.container_mini_dashboard_wizard).setVisibility(wizard ? View.VISIBLE : View.GONE);
        if (bottomSheet != null && bottomSheet.sheetBehavior != null) {
            bottomSheet.sheetBehavior.setPeekHeight(DimensionUtils.dpToPx(peekHeight));
        }
    }

    public final void updateCircles(int position, Course path) {
        ImageView square = (ImageView) rootView.findViewById(R.id.square);
        ImageView circle1 = (ImageView) rootView.findViewById(R.id.circle1);
        ImageView circle2 = (ImageView) rootView.findViewById(R.id.circle2);
        ImageView circle3 = (ImageView) rootView.findViewById(R.id.circle3);
        ImageView circle1Sm = (ImageView) rootView.findViewById(R.id.small_circle1);
        ImageView circle2Sm = (ImageView) rootView.findViewById(R.id.small_circle2);
        ImageView circle3Sm = (ImageView) rootView.findViewById(R.id.small_circle3);
        int currentColor = CurrentColorRecord.findCurrent().getColorValue();
        // Position 3 or more tints the third circle, 2 tints the second, and anything lower,
        // including 0 or negatives, tints the first. Tints from earlier calls are not cleared
        // here.
        if (position >= 3) {
            circle3.setColorFilter(new PorterDuffColorFilter(currentColor, PorterDuff.Mode.SRC_IN));
        } else if (position == 2) {
            circle2.setColorFilter(new PorterDuffColorFilter(currentColor, PorterDuff.Mode.SRC_IN));
        } else {
            circle1.setColorFilter(new PorterDuffColorFilter(currentColor, PorterDuff.Mode.SRC_IN));
        }
        // The wizard arrow is loaded only when position indexes an existing item of the first
        // section and that item is not blocked; for position 5 in a three-item section it is
        // skipped.
        if ((position < path.sections.get(0).getItems().size()) && !path.sections.get(0).getItems().get(position).isBlocked) {
            ImageView wizardRight = (ImageView) rootView.findViewById(R.id.dashboard_wizard_right);
            Glide.with(context).load(R.drawable.ic_arrow_right2).centerCrop().into(wizardRight);
        }

        // The first section must hold at least three items, since items 0, 1 and 2 are read for
        // the small status dots.
        ArrayList<ContentItem> pathElems = path.sections.get(0).getItems();
        circle1Sm.setColorFilter(getStatusColor(pathElems.get(0)), PorterDuff.Mode.SRC_IN);
        circle2Sm.setColorFilter(getStatusColor(pathElems.get(1)), PorterDuff.Mode.SRC_IN);
        circle3Sm.setColorFilter(getStatusColor(pathElems.get(2)), PorterDuff.Mode.SRC_IN);

        // A finished path turns the square colorOk and hides all three status dots.
        if (path.isFinished()) {
            square.setColorFilter(context.getResources().getColor(R.color.colorOk), PorterDuff.Mode.SRC_IN);
            circle1Sm.setVisibility(View.GONE);
            circle2Sm.setVisibility(View.GONE);
            circle3Sm.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showResult(Attachment result) {
    }

    @Override
    public final void bind(ServiceRequest request, JsonResponseHandler callback) {
        // Request binding is left entirely to the host activity.
        host.bind(request, callback);
    }

    @Override
    public final void onStart() {
        // Both lifecycle calls only forward to the host: onStart calls onPause2 and onStop calls
        // onResume2.
        host.onPause2();
    }

    @Override
    public final void onStop() {
        host.onResume2();
    }

    @Override
    public final void onBack() {
    }

    @Override
    public final void onAttach() {
        // popup starts null in the constructor, and while it is null nothing is paused.
        EmbeddedVideoController ctlMultimedia = popup;
        if (ctlMultimedia != null) {
            ctlMultimedia.pause();
        }
    }

    @Override
    public final void onReset() {
        // Hides the overlay that onMessage shows for the chat.
        overlayView.setVisibility(View.GONE);
    }

    @Override
    public final void onItemAction(int position, ContentItem contentItem) {
    }

    @Override
    public final void onClear() {
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onCommentSelected(Comment comment) {
        // Comment selection is handled by infoPanel, which must already be set.
        infoPanel.onCommentSelected(comment);
    }

    @Override
    public final void onSelected(int position) {
        // Expands the sheet and selects the tab at position. For a logged-out session there are
        // only two tabs, so for position 2 getTabAt returns null.
        DetailsSheetHolder sheet = bottomSheet;
        sheet.sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        sheet.sheetView.setVisibility(View.VISIBLE);
        sheet.tabLayout.getTabAt(position).select();
    }

    @Override
    public final void onMessage(String msg) {
        // Only SEND_TO_CHAT with a chatSender present opens the chat for this document id and
        // shows the overlay; any other message is ignored.
        if ("SEND_TO_CHAT".equals(msg) && chatSender != null) {
            chatSender.showChat(document.getId());
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onUpdate(ContentItem doc, long jobId) {
        // The listener is removed once an update for this document comes, so only that first
        // one is handled; updates for other documents leave it listening.
        if (document.getId().equals(doc.getId())) {
            eventBus.removeListener(this);
            // These are the same unlock flags that the completion animation sets: premium,
            // commentable and position 0.
            document.setPremium(true);
            document.setCommentable(true);
            document.setPosition(0);
            // The publish progress dialog appears only for non-PATH content with a positive job
            // id.
            if (!doc.getContentType().equals(ContentType.PATH) && jobId > 0) {
                PublishProgressDialog.show(context, jobId).show();
            }
        }
    }
}
