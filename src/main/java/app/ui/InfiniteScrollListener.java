/*
 * Loads the next page of the external-asset activity when its ScrollView reaches the very bottom,
 * choosing topics, search or a topic's assets according to the activity's requestType.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.zenmeren.wikiquiz.utils.ExternalAssetActivity;

public final class InfiniteScrollListener implements ViewTreeObserver.OnScrollChangedListener
{
	public final ExternalAssetActivity	activity;
	public final ScrollView				scrollView;

	public InfiniteScrollListener(final ExternalAssetActivity activity, final ScrollView scrollView)
	{
		this.activity = activity;
		this.scrollView = scrollView;
	}

	@Override
	public final void onScrollChanged()
	{
		final View view = this.scrollView.getChildAt(this.scrollView.getChildCount() - 1);
		// Gap between the last child's bottom and the visible bottom; for example child bottom
		// 2400, height 800 and scrollY 1600 give 0.
		final int diff = view.getBottom() - (this.scrollView.getHeight() + this.scrollView.getScrollY());
		// reached the bottom: load the next page for the current request type
		if (diff == 0)
		{
			// Incremented before dispatch, so the load asks for the next page; a requestType other
			// than 0–2 still advances the index but loads nothing.
			this.activity.pageIndex++;
			switch (this.activity.requestType)
			{
				case 0:
					this.activity.loadTopics(this.activity.pageIndex);
					break;
				case 1:
					ExternalAssetActivity.startSearch(this.activity, this.activity.pageIndex, this.activity.query);
					break;
				case 2:
					this.activity.loadAssetsForTopic(this.activity.topicId, this.activity.pageIndex);
					break;
			}
		}
	}
}
