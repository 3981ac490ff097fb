package app.ui.list;

import android.view.View;

import app.loading.SmartListAdapter;
import app.model.ContentItem;
import app.model.Course;

/**
 * Opens the course's test item, not the game item, with the same non-preview flag as
 * OpenItemClickListener.
 */
public final class OpenAltClickListener implements View.OnClickListener
{
	public final PathViewHolder holder;
	public final Course item;

	public OpenAltClickListener(PathViewHolder holder, Course item)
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
