/*
 * Applies a finished service response to a CommentsFragment, branching on the request tag. Null or
 * failed responses, and other tags, are ignored. For "COMMENTS" it advances the page offset, works
 * out whether more comments remain, and stores the new batch on the fragment. It then either syncs
 * their order or shows the empty state. For "GET_FRIENDS_BY_ID" it merges the stored batch into
 * the adapter: a lone comment is placed after the comment it links to or at the top, while a
 * larger batch is appended. It then hides loading and refreshes the list.
 */
package app.comments;

import app.api.CommentsResponse;
import app.model.Comment;
import model.ResponseModel;
import service.ServiceResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class CommentsResultRunnable implements Runnable {

    public final CommentsFragment owner;

    public final ServiceResponse result;

    public final String requestTag;

    public CommentsResultRunnable(CommentsFragment fragment, ServiceResponse serviceResponse, String requestTag) {
        this.owner = fragment;
        this.result = serviceResponse;
        this.requestTag = requestTag;
    }

    @Override
    public final void run() {
        CommentsFragment commentsFragment = this.owner;
        ServiceResponse serviceResponse = this.result;
        String tag = this.requestTag;
        Objects.requireNonNull(commentsFragment);
        if (serviceResponse != null && serviceResponse.success && "COMMENTS".equals(tag)) {
            CommentsResponse response = (CommentsResponse) serviceResponse;
            // The offset grows by 50 for each successful page.
            commentsFragment.page += 50;
            int itemCount = commentsFragment.adapter.getItemCount();
            // The document's source id is compared as the total: with 50 rows shown, 50 received
            // and a value of 120, 100 < 120 gives hasMore true.
            commentsFragment.hasMore = response.comments.size() + itemCount < commentsFragment.document.getSourceId().longValue();
            List<Comment> list = commentsFragment.comments;
            if (list != null) {
                list.clear();
            }
            List<Comment> list2 = response.comments;
            commentsFragment.comments = list2;
            // An empty batch only updates the empty state, and only while the fragment is still
            // attached.
            if (list2 != null && list2.size() > 0) {
                commentsFragment.syncCommentOrder();
            } else if (commentsFragment.isAdded()) {
                commentsFragment.updateEmptyState();
            }
        } else if (serviceResponse != null && serviceResponse.success && "GET_FRIENDS_BY_ID".equals(tag)) {
            ResponseModel responseModel = (ResponseModel) serviceResponse;
            for (Comment comment : commentsFragment.comments) {
                if (responseModel.itemsById.get(comment.getRank()) != null) {
                    responseModel.itemsById.get(comment.getRank()).isFollowing().booleanValue();
                }
            }
            // A single comment is merged in place. Rows are copied over, and the new comment is
            // inserted after any row whose linked value is not -1 and equals its limit value.
            // Example: [A(linked 12), B(linked 13)] plus C(limit 12) gives [A, C, B]; with no
            // match, C goes to index 0.
            if (commentsFragment.comments.size() == 1) {
                CommentAdapter commentAdapter = commentsFragment.adapter;
                Comment comment2 = commentsFragment.comments.get(0);
                Objects.requireNonNull(commentAdapter);
                ArrayList arrayList = new ArrayList();
                Iterator it = commentAdapter.comments.iterator();
                boolean z = false;
                while (true) {
                    if (it.hasNext()) {
                        Comment comment3 = (Comment) it.next();
                        // When a row with the same timestamp turns up, the loop leaves at once
                        // through updateEmptyState and break, and the adapter list stays
                        // unchanged.
                        if (comment3.getTimestamp() != comment2.getTimestamp()) {
                            arrayList.add(comment3);
                            if (comment3.getLinkedValue().longValue() != -1 && comment3.getLinkedValue().equals(comment2.getLimitValue())) {
                                arrayList.add(comment2);
                                z = true;
                            }
                            continue;
                        }
                    } else if (!z) {
                        commentAdapter.comments.add(0, comment2);
                    } else {
                        commentAdapter.comments.clear();
                        commentAdapter.comments = arrayList;
                    }
                    commentsFragment.updateEmptyState();
                    break;
                }
            } else {
                CommentAdapter commentAdapter = commentsFragment.adapter;
                List<Comment> list = commentsFragment.comments;
                // Larger batches are appended after the rows already shown, in the order received.
                commentAdapter.comments.addAll(list);
            }
            commentsFragment.hideLoading();
            // Runs after both merge paths, so the whole list is redrawn.
            commentsFragment.adapter.notifyDataSetChanged();
        }
    }
}
