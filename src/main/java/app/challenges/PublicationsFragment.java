/*
 * Lists the user's published documents and keeps each row current from local broadcasts.
 * MyContentsFragment sets documents and fills the adapter. The receivers registered in
 * onCreateView then find entries by id in that list, change their fields in place and queue a row
 * refresh on handler35. Progress broadcasts and onUpdate go through updateDocument instead, which
 * redraws the whole list. onCreateView must run before any broadcast or callback arrives, since it
 * creates handler35, the adapter and the event bus reference. onDestroyView undoes the
 * registrations.
 */
package app.challenges;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.LocalBroadcast;
import app.contracts.PublicationListener;
import app.dialog.SpinnerDialog;
import app.loading.ItemListener;
import app.loading.SmartListAdapter;
import app.model.Comment;
import app.model.ContentItem;
import app.socket.SocketCallback;
import app.socket.SocketHelper;
import app.ui.AppFonts;
import app.ui.TranslationUtils;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;
import content.ContentType;
import service.ServiceResponse;
import ui.dialog.PublishProgressDialog;

import java.util.ArrayList;

public final class PublicationsFragment extends TabContentFragment implements PublicationListener, ItemListener, SocketCallback {
    /**
     * Publication count label. MyContentsFragment sets its text after each publications answer.
     */
    public TextView titleView;
    public SmartListAdapter documentAdapter;
    /**
     * Null until the first publications answer, so every receiver checks it before scanning.
     */
    public ArrayList<ContentItem> documents;
    public SpinnerDialog progressDialog;
    public RecyclerView recyclerView;
    public PublishProgressDialog loadingDialog;
    public SocketHelper eventBus;
    /**
     * Created in onCreateView. scheduleRowUpdate and onUpdate post through it, so both need the
     * view to have been created.
     */
    public Handler handler35;

    /**
     * Handles UPDATE_DOCUMENT. It copies the received activity, rating, favourite, like, viewer,
     * progress, in-progress and access fields onto each entry with the same id, then refreshes
     * that row.
     */
    public BroadcastReceiver documentReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Expects extras with a DOCUMENT parcelable. Without one, the id comparison in the
            // loop throws.
            ContentItem receivedDocument = (ContentItem) intent.getExtras().getParcelable("DOCUMENT");
            if (PublicationsFragment.this.documents != null) {
                for (int i = 0; i < PublicationsFragment.this.documents.size(); i++) {
                    ContentItem doc = (ContentItem) PublicationsFragment.this.documents.get(i);
                    // The loop does not stop on a match, so every entry sharing the id is updated
                    // and refreshed.
                    if (doc.getId().equals(receivedDocument.getId())) {
                        doc.setLastComment(receivedDocument.getLastComment());
                        doc.setLastActivity(receivedDocument.getLastActivity());
                        doc.setRating(receivedDocument.getRating());
                        doc.setFavourite(receivedDocument.isFavourite());
                        doc.setLikeUsers(receivedDocument.getLikeUsers());
                        doc.setLikeCount(receivedDocument.getLikeCount());
                        doc.setViewers(receivedDocument.getViewers());
                        doc.setViewCount(receivedDocument.getViewCount());
                        // Finished only moves from false to true. An entry already finished stays
                        // finished even if the received copy is not, while an unfinished one takes
                        // the received value.
                        if (!doc.isFinished()) {
                            doc.setFinished(receivedDocument.isFinished());
                        }
                        // Progress is copied only when the received value is non-null and higher
                        // than the current one, e.g. a current 50 and a received 80 gives 80.
                        if (!(receivedDocument.getProgress() == null || receivedDocument.getProgress().intValue() <= doc.getProgress().intValue())) {
                            doc.setProgress(receivedDocument.getProgress());
                        }
                        doc.setInProgress(receivedDocument.getInProgress());
                        doc.setAccess(receivedDocument.getAccess());
                        scheduleRowUpdate(PublicationsFragment.this, i);
                    }
                }
            }
        }
    };

    /**
     * Handles UPDATE_COMMENT. For entries matching DOC_ID it applies COMMENT_ACTION to the last
     * comment, sets the total comment count and refreshes the row.
     */
    public BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            Comment comment = (Comment) extras.getParcelable("COMMENT");
            // A missing DOC_ID reads as 0, the Bundle default for getLong.
            long docId = extras.getLong("DOC_ID");
            boolean like = extras.getBoolean("like");
            extras.getLongArray("REMOVED_COMMENTS");
            String action = extras.getString("COMMENT_ACTION");
            long totalComments = extras.getLong("TOTAL_COMMENTS");

            if (PublicationsFragment.this.documents != null) {
                for (int i = 0; i < PublicationsFragment.this.documents.size(); i++) {
                    ContentItem doc = (ContentItem) PublicationsFragment.this.documents.get(i);
                    if (doc.getId().equals(docId)) {
                        // COMMENT_ACTION must be present, since equals is called on it for each
                        // matching entry.
                        if (action.equals("COMMENT_ACTION_ADD")) {
                            doc.setLastComment(comment);
                        } else if (action.equals("COMMENT_ACTION_EDIT")) {
                            Comment docComment = doc.getLastComment();
                            if (docComment.getId().equals(comment.getId())) {
                                docComment.setComment(comment.getBody());
                                docComment.mentions = comment.mentions;
                            }
                        } else if (!action.equals("COMMENT_ACTION_REMOVE")) {
                            if (action.equals("COMMENT_ACTION_LIKE")) {
                                Comment docComment = doc.getLastComment();
                                if (docComment.getId().equals(comment.getId())) {
                                    if (like) {
                                        docComment.likeUserIds.add(extras.getLong("USER_LIKED_ID"));
                                    } else {
                                        docComment.likeUserIds.remove(extras.getLong("USER_LIKED_ID"));
                                    }
                                }
                            }
                        }
                        // Set for every action, unknown ones included, so the count always follows
                        // the sender's total.
                        doc.setTotalComments(totalComments);
                        scheduleRowUpdate(PublicationsFragment.this, i);
                    }
                }
            }
        }
    };

    /**
     * Handles UPDATE_FAVOURITE by setting the favourite flag on each entry with DOC_ID. A missing
     * DOC_ID reads as -1, which matches only an entry with that id.
     */
    public BroadcastReceiver favouriteReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            boolean favourite = extras.getBoolean("favourite");
            long docId = extras.getLong("DOC_ID", -1L);

            if (PublicationsFragment.this.documents != null) {
                for (int i = 0; i < PublicationsFragment.this.documents.size(); i++) {
                    ContentItem doc = (ContentItem) PublicationsFragment.this.documents.get(i);
                    if (doc.getId().longValue() == docId) {
                        doc.setFavourite(favourite);
                        scheduleRowUpdate(PublicationsFragment.this, i);
                    }
                }
            }
        }
    };

    /**
     * Handles UPDATE_LIKE in the same way, setting the liked flag on each entry with DOC_ID. A
     * missing DOC_ID reads as -1.
     */
    public BroadcastReceiver likeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            boolean like = extras.getBoolean("like");
            long docId = extras.getLong("DOC_ID", -1L);

            if (PublicationsFragment.this.documents != null) {
                for (int i = 0; i < PublicationsFragment.this.documents.size(); i++) {
                    ContentItem doc = (ContentItem) PublicationsFragment.this.documents.get(i);
                    if (doc.getId().longValue() == docId) {
                        doc.setLiked(like);
                        scheduleRowUpdate(PublicationsFragment.this, i);
                    }
                }
            }
        }
    };

    public BroadcastReceiver pathReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            long docId = extras.getLong("DOC_ID", -1L);

            if (PublicationsFragment.this.documents != null) {
                for (int i = 0; i < PublicationsFragment.this.documents.size(); i++) {
                    ContentItem doc = (ContentItem) PublicationsFragment.this.documents.get(i);
                    if (doc.getId().longValue() == docId) {
                    }
                }
            }
        }
    };

    @Override
    public final String getTitle() {
        return TranslationUtils.getTranslation(R.string.TR_PUBLICACIONES);
    }

    /**
     * Base handling runs first and only hides the loader. If that base handling throws, the loader
     * stays shown.
     */
    @Override
    public final void onSuccess(String action, final ServiceResponse response) {
        try {
            super.onSuccess(action, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        hideLoading();

    }

    @Override
    public final void onRangeChanged(int oldRange, int newRange) {
    }

    @Override
    public final void onItemRemoved(ContentItem removedItem) {
    }

    @Override
    public final void onItemAdded(ContentItem addedItem) {
    }

    @Override
    public final void onItemUpdated(ContentItem updatedItem) {
    }

    @Override
    public final int getCount() {
        return this.recyclerView.getHeight();
    }

    @Override
    public final void onIdChanged(long id) {
    }

    @Override
    public final void onClear() {
    }

    /**
     * Queues a refresh of one row on handler35, so receivers only change data and leave redrawing
     * to the handler. It does nothing before the adapter exists, and any error, such as a null
     * handler35, is printed rather than thrown.
     */
    public static void scheduleRowUpdate(PublicationsFragment fragment, int position) {
        try {
            if (fragment.documentAdapter != null) {
                // A new runnable is posted per call, so several updates to one row give several
                // notifications.
                fragment.handler35.post(new AdapterNotifyRunnable(fragment, position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies progress, finished and access from doc to the first entry with the same id, clears
     * its in-progress flag and redraws the whole list.
     */
    public final void updateDocument(ContentItem doc) {
        // Holds the progress value, not a list index, and a null progress becomes 0. Unlike
        // documentReceiver, it may lower progress: a current 80 with a received 50 gives 50.
        int position = doc.getProgress() == null ? 0 : doc.getProgress().intValue();
        if (this.documents != null) {
            for (int i = 0; i < this.documents.size(); i++) {
                ContentItem item = (ContentItem) this.documents.get(i);
                // Stops at the first match, so later entries with the same id keep their old
                // values.
                if (item.getId().equals(doc.getId())) {
                    item.setProgress(position);
                    item.setFinished(doc.isFinished());
                    item.setAccess(doc.getAccess());
                    item.setInProgress(Boolean.valueOf(false));
                    // Needs documentAdapter, so a match found before onCreateView would throw
                    // here.
                    this.documentAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base onCreateView sets rootView, which the lookups below depend on.
        super.onCreateView(inflater, container, savedInstanceState);
        this.handler35 = new Handler();
        this.titleView = (TextView) this.rootView.findViewById(R.id.tv_popular_title);
        this.titleView.setTypeface(AppFonts.getInstance().mediumTypeface);

        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycler_draft);
        // Vertical and not reversed, so the first document is at the top.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        this.eventBus = WikiQuizApplication.appComponent;
        this.documentAdapter = new SmartListAdapter(getContext(), this, 1, 0, this.recyclerView, null, false, -1, null);
        this.recyclerView.setAdapter(this.documentAdapter);
        // Tells the RecyclerView that item changes do not alter its own size, which lets it skip
        // relayout of the parent on updates.
        this.recyclerView.setHasFixedSize(true);

        // Each receiver gets its own filter with one action, and all six registrations here are
        // matched by unregister calls in onDestroyView.
        IntentFilter pathUpdateFilter = new IntentFilter();
        pathUpdateFilter.addAction("UPDATE_PATH");
        LocalBroadcast.getInstance(getContext()).registerReceiver(this.pathReceiver, pathUpdateFilter);

        IntentFilter commentUpdateFilter = new IntentFilter();
        commentUpdateFilter.addAction("UPDATE_COMMENT");
        LocalBroadcast.getInstance(getContext()).registerReceiver(this.commentReceiver, commentUpdateFilter);

        IntentFilter commentFavouritetFilter = new IntentFilter();
        commentFavouritetFilter.addAction("UPDATE_FAVOURITE");
        LocalBroadcast.getInstance(getContext()).registerReceiver(this.favouriteReceiver, commentFavouritetFilter);

        IntentFilter likeFavouritetFilter = new IntentFilter();
        likeFavouritetFilter.addAction("UPDATE_LIKE");
        LocalBroadcast.getInstance(getContext()).registerReceiver(this.likeReceiver, likeFavouritetFilter);

        IntentFilter progressUpdateFilter = new IntentFilter();
        progressUpdateFilter.addAction("UPDATE_PROGRESS");
        // Every receiver registered here must also be unregistered in onDestroyView().
        LocalBroadcast.getInstance(getContext()).registerReceiver(this.progressReceiver, progressUpdateFilter);

        IntentFilter documentUpdateFilter = new IntentFilter();
        documentUpdateFilter.addAction("UPDATE_DOCUMENT");
        LocalBroadcast.getInstance(getContext()).registerReceiver(this.documentReceiver, documentUpdateFilter);

        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (getContext() != null) {
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(this.favouriteReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(this.likeReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(this.commentReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(this.progressReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(this.documentReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(this.pathReceiver);
        }
        // Assumes onCreateView() already set the event bus; otherwise this throws.
        this.eventBus.removeListener(this);
        // Dismisses the publish dialog opened by onUpdate so it does not outlive the view.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Cancels the spinner from showProgress when the fragment resumes. Only the latest spinner
        // is held, since each showProgress call replaces the field.
        if (this.progressDialog != null) {
            this.progressDialog.cancel();
        }
    }

    /**
     * Creates a new spinner on every call, overwriting any earlier reference without closing it.
     */
    @Override
    public final void showProgress() {
        this.progressDialog = new SpinnerDialog(getContext());
        this.progressDialog.show();
    }

    /**
     * Updates the matching entry at once through updateDocument, and posts opening a publish
     * progress dialog for documentId, skipped for path items. The dialog therefore appears after
     * the list has changed.
     */
    @Override
    public final void onUpdate(final ContentItem contentItem, final long documentId) {
        this.handler35.post(new Runnable() {
            @Override
            public final void run() {
                if (!contentItem.getContentType().equals(ContentType.PATH)) {
                    PublicationsFragment.this.loadingDialog = PublishProgressDialog.show(PublicationsFragment.this.getContext(), documentId);
                    PublicationsFragment.this.loadingDialog.show();
                }
            }
        });
        updateDocument(contentItem);
    }

    /**
     * Field initialisers run at construction whatever their position in the file, so this receiver
     * exists before onCreateView registers it.
     */
    public BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Handles UPDATE_PROGRESS by passing DOCUMENT to updateDocument, so progress here can
            // go down as well as up.
            ContentItem contentItem = (ContentItem) intent.getExtras().getParcelable("DOCUMENT");
            PublicationsFragment.this.updateDocument(contentItem);
        }
    };

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_draft;
    }
}
