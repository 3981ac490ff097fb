/*
 * Shows the paged comment list of one document and keeps it in step with comment events broadcast
 * under UPDATE_COMMENT. onCreateView must run first: it reads the document from the arguments,
 * creates the main-thread handler, and sets up the list, adapter and first page. loadComments
 * sends an ApiRequest for the current page with this fragment as callback. onSuccess then posts
 * the result to the handler through CommentsResultRunnable. CommentsScrollListener calls
 * loadComments again when the list bottoms out while hasMore is set. The broadcast receiver edits
 * the adapter's list in place for edit, remove and like events, and rebuilds the comments field
 * for add events.
 */
package app.comments;

import app.util.LocalBroadcast;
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

import app.api.ApiRequest;
import app.api.ResponseParser;
import app.model.Comment;
import app.model.ContentItem;
import app.model.Course;
import app.model.UserSession;
import app.ui.AppFonts;
import app.ui.TranslationUtils;
import app.util.NetworkUtils;
import com.iseazy.esgapp.R;
import errors.ErrorResponse;
import app.util.BroadcastFilters;
import app.net.request.GameRequest;
import service.BaseService;
import service.ServiceResponse;
import storage.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public final class CommentsFragment extends BaseDocumentFragment {
    public CommentAdapter adapter;
    public Context context;
    public ContentItem document;
    public Handler handler;
    /**
     * Read by CommentsScrollListener; while false, reaching the bottom of the list requests
     * nothing.
     */
    public boolean hasMore;
    public RecyclerView commentsList;
    public TextView emptyText;
    public View emptyView;
    /**
     * Source of the id order sent by syncCommentOrder; an add event replaces it with a list
     * holding just the new comment.
     */
    public List<Comment> comments;
    /**
     * Page index sent with each ApiRequest; starts at 0 and is raised by one on each add event.
     */
    public int page = 0;

    @Override
    public final String getTitle() {
        return TranslationUtils.getTranslation(R.string.TR_COMENTARIOS);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // All setup, including the handler and document used by later callbacks, happens only when
        // arguments were passed.
        if (getArguments() != null) {
            this.handler = new Handler();
            this.context = getContext();
            // This document's id keys the API request and is the filter that decides which
            // broadcast events apply here.
            this.document = getArguments() != null ? (ContentItem) getArguments().getParcelable("ARGS_DOCUMENT") : null;
            Course path = (Course) getArguments().getParcelable("ARGS_PATH");
            if (path != null) {
                // An optional course passed alongside the document is attached to it as its path
                // data.
                this.document.pathData = path;
            }
            this.emptyText = (TextView) this.rootView.findViewById(R.id.tv_show_doc_placeholder);
            this.emptyText.setTypeface(AppFonts.getInstance().mediumTypeface);
            this.emptyView = this.rootView.findViewById(R.id.view_show_doc_layout);
            // The adapter, list and first load exist only when the current session enables
            // comments; the broadcast receiver below is registered either way.
            if (UserSession.getCurrent().isCommentsEnabled()) {
                Context context = getContext();
                this.adapter = new CommentAdapter(context);
                this.commentsList = (RecyclerView) this.rootView.findViewById(R.id.recycler_comments);
                this.commentsList.setHasFixedSize(false);
                getContext();
                this.commentsList.setLayoutManager(new LinearLayoutManager(getContext()));
                this.commentsList.setAdapter(this.adapter);
                // Only when the network is available is the stored response under the COMMENTS key
                // removed before the first load; offline it is left in place.
                if (NetworkUtils.isNetworkAvailable(this.context)) {
                    SettingsStore.getInstance().removeResponse("COMMENTS");
                }
                loadComments();
                // Added after the first request is sent, so scrolling can only ask for later
                // pages.
                this.commentsList.addOnScrollListener(new CommentsScrollListener(this));
            }
            // Registered here and removed in onDestroy, with the same context on both sides.
            IntentFilter intentFilter = BroadcastFilters.create("UPDATE_COMMENT");
            LocalBroadcast.getInstance(this.context).registerReceiver(this.commentReceiver, intentFilter);
        }
        return this.rootView;
    }

    @Override
    public final void onError(ErrorResponse errorResponse) {
        // A failed request only hides the loading indicator; page, list and hasMore keep their
        // values.
        hideLoading();
    }

    @Override
    public final void reload() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LocalBroadcast.getInstance(this.context).unregisterReceiver(this.commentReceiver);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_document_comments;
    }

    @Override
    public final void onSuccess(final String tag, final ServiceResponse response) {
        // If the parent's handling throws, the stack trace is printed and the result is dropped
        // without posting anything.
        try {
            super.onSuccess(tag, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // new Handler() in onCreateView binds to that thread's looper, so the runnable runs on the
        // UI thread.
        this.handler.post(new CommentsResultRunnable(this, response, tag));
    }

    public final void loadComments() {
        // showLoading comes first because onError hides the indicator again, and so may the posted
        // result handling.
        showLoading();
        // Requests the current page for this document; the response returns through onSuccess or
        // onError on this fragment.
        new BaseService(new ResponseParser(0)).execute(new ApiRequest(this.document.getId().longValue(), this.page), this);
    }

    public final void syncCommentOrder() {
        // Joins the ids with semicolons, adding the separator only once the builder has content;
        // ids 5, 9 and 12 give "5;9;12". comments must be non-null here.
        StringBuilder builder = new StringBuilder();
        for (Comment c : this.comments) {
            if (builder.length() != 0) {
                builder.append(";");
            }
            builder.append(c.getId());
        }
        GameRequest orderRequest = new GameRequest(builder.toString());
        // Sent with this fragment as callback, so its answer also arrives through onSuccess.
        executeRequest(orderRequest, new app.net.request.ResponseParser(1), this);
    }

    public BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            Comment comment = (Comment) bundle.getParcelable("COMMENT");
            long documentId = bundle.getLong("DOC_ID");
            boolean like = bundle.getBoolean("like");
            long userLikedId = bundle.getLong("USER_LIKED_ID");
            long[] commentIds = bundle.getLongArray("REMOVED_COMMENTS");
            String commentAction = bundle.getString("COMMENT_ACTION");
            // Events for other documents are ignored; the primitive DOC_ID is boxed before equals
            // compares it with the document's Long id.
            if (CommentsFragment.this.document.getId().equals(documentId)) {
                if (commentAction.equals("COMMENT_ACTION_ADD")) {
                    // Under the fragment's lock, the comments field is cleared and replaced with a
                    // list holding only the added comment, so the order sent is that single id,
                    // for example "42".
                    synchronized (CommentsFragment.this) {
                        if (CommentsFragment.this.comments != null) {
                            CommentsFragment.this.comments.clear();
                        }
                        CommentsFragment.this.comments = new ArrayList();
                        CommentsFragment.this.comments.add(comment);
                        if (CommentsFragment.this.comments != null && CommentsFragment.this.comments.size() > 0) {
                            CommentsFragment.this.syncCommentOrder();
                        }
                        // The total is set from getSourceId() plus one, so a value of 7 becomes 8.
                        CommentsFragment.this.document.setTotalComments(CommentsFragment.this.document.getSourceId() + 1);
                    }
                    // Raising the page means the next scroll-triggered load asks for the following
                    // page index.
                    CommentsFragment.this.page++;
                    CommentsFragment.this.updateEmptyState();
                } else if (commentAction.equals("COMMENT_ACTION_EDIT")) {
                    // Every adapter entry with the edited comment's id gets its new label and
                    // mentions; the loop does not stop at the first match.
                    for (int i = 0; i < CommentsFragment.this.adapter.comments.size(); i++) {
                        Comment existing = (Comment) CommentsFragment.this.adapter.comments.get(i);
                        if (existing.getId().equals(comment.getId())) {
                            existing.setLabel(comment.getLabel());
                            existing.mentions = comment.mentions;
                        }
                    }
                    CommentsFragment.this.adapter.notifyDataSetChanged();
                } else if (commentAction.equals("COMMENT_ACTION_REMOVE")) {
                    // For each removed id, the whole adapter list is scanned. Stepping the index
                    // back after a removal rechecks the element that moved into that slot.
                    // Removing 7 from [3, 7, 7, 9] deletes both 7s and leaves [3, 9].
                    for (int j = 0; j < commentIds.length; j++) {
                        for (int i2 = 0; i2 < CommentsFragment.this.adapter.comments.size(); i2++) {
                            if (((Comment) CommentsFragment.this.adapter.comments.get(i2)).getId().equals(Long.valueOf(commentIds[j]))) {
                                CommentsFragment.this.adapter.comments.remove(i2);
                                i2--;
                            }
                        }
                    }
                    // The first remaining comment becomes the document's last comment; when none
                    // remain, the previous last comment stays.
                    if (CommentsFragment.this.adapter.comments.size() > 0) {
                        CommentsFragment.this.document.setLastComment((Comment) CommentsFragment.this.adapter.comments.get(0));
                    }
                    CommentsFragment.this.adapter.notifyDataSetChanged();
                } else if (commentAction.equals("COMMENT_ACTION_LIKE")) {
                    for (int i3 = 0; i3 < CommentsFragment.this.adapter.comments.size(); i3++) {
                        Comment c = (Comment) CommentsFragment.this.adapter.comments.get(i3);
                        // When the broadcast carries no comment, nothing changes, but the adapter
                        // is still notified.
                        if (comment != null && c.getId().equals(comment.getId())) {
                            if (like) {
                                // The liking user's id is added for a like and removed for an
                                // unlike.
                                c.likeUserIds.add(userLikedId);
                            } else {
                                c.likeUserIds.remove(userLikedId);
                            }
                        }
                    }
                    CommentsFragment.this.adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Needs the adapter, so it only applies when comments are enabled. With zero items, the
     * message depends on connectivity: online means there are no comments, offline means they
     * cannot be viewed.
     */
    public final void updateEmptyState() {
        int messageResource;
        if (this.adapter.getItemCount() == 0) {
            if (NetworkUtils.isNetworkAvailable(this.context)) {
                messageResource = R.string.TR_NO_HAY_NINGUN_COMENTARIO;
            } else {
                messageResource = R.string.TR_NO_PUEDES_VER_LOS_COMENTARIOS;
            }
            this.emptyText.setText(TranslationUtils.getTranslation(messageResource));
            this.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        this.emptyView.setVisibility(View.GONE);
    }
}
