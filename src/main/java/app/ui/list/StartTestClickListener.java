/*
 * Each click reads test.item from the course again and passes it with false to the holder's
 * listener, cast to SmartListAdapter. A course with no test entry throws on the click.
 */
package app.ui.list;

import android.view.View;

import app.loading.SmartListAdapter;
import app.model.ContentItem;
import app.model.Course;

/**
 * Opens the course's test item, not the game item, with the same non-preview flag as
 * OpenGameClickListener.
 */
public final class StartTestClickListener implements View.OnClickListener
{
	public final PathViewHolder holder;
	public final Course item;

	public StartTestClickListener(PathViewHolder holder, Course item)
	{
		super();
		this.holder = holder;
		this.item = item;
	}
	
	public final void onClick(View view)
	{
		ContentItem doc = item.test.item;

		((SmartListAdapter) holder.listener).openSectionItem(doc, false);
	}
}
