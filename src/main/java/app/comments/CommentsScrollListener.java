/*
 * Loads the next comments page when a scroll state change finds that the list cannot scroll
 * further down and the fragment reports more pages.
 */
package app.comments;

import androidx.recyclerview.widget.RecyclerView;

public final class CommentsScrollListener extends RecyclerView.OnScrollListener {
    public final CommentsFragment fragment;

    public CommentsScrollListener(final CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        if (!recyclerView.canScrollVertically(1) && this.fragment.hasMore) {
            this.fragment.loadComments();
        }
    }
}
