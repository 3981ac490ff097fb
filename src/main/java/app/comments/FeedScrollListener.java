package app.comments;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.util.AppLogger;

/**
 * Loads the next feed page when the last child's bottom edge lines up with the visible bottom of
 * the list.
 */
public final class FeedScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final FeedFragment feed;

    public FeedScrollListener(final FeedFragment fragment) {
        this.feed = fragment;
    }

    @Override
    public final void onScrollChanged() {
        ViewGroup viewGroup;
        viewGroup = this.feed.feedList;
        View view = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        if (view != null) {
            int bottom = view.getBottom();
            int height = this.feed.feedList.getHeight();
            // 0 means the last child ends exactly at the visible bottom; for example bottom 1200,
            // scroll 400 and height 800 give 0.
            int diff = bottom - (this.feed.feedList.getScrollY() + height);
            // Only an exact match triggers, and only while more pages are expected. The page's
            // answer sets hasMore again, so the page is asked for once.
            if (diff == 0 && this.feed.hasMore) {
                AppLogger.log("FIN DE SCROLL");
                this.feed.hasMore = false;
                this.feed.loadFeed();
            }
        }
    }
}
