/*
 * Despite its name, it opens the test item itself, read from the course at click time. The
 * holder's listener must be a SmartListAdapter, or the cast throws.
 */
package app.ui.list;

import android.view.View;

import app.loading.SmartListAdapter;
import app.model.ContentItem;
import app.model.Course;

/**
 * Same action as StartTestClickListener: opens the course's test item in non-preview mode.
 */
public final class TestResultsClickListener implements View.OnClickListener
{
	public final PathViewHolder holder;
	public final Course item;

	public final void onClick(View view)
	{
		ContentItem doc = item.test.item;

		((SmartListAdapter) holder.listener).openSectionItem(doc, false);
	}

	public TestResultsClickListener(PathViewHolder holder, Course item)
	{
		super();
		this.holder = holder;
		this.item = item;
	}
}
