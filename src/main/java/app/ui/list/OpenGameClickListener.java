/*
 * The game entry is read from the course on every press, so the click follows later changes to it.
 * A null game, or a holder listener that is not a SmartListAdapter, makes the click throw.
 */
package app.ui.list;

import android.view.View;

import app.loading.SmartListAdapter;
import app.model.ContentItem;
import app.model.Course;

/**
 * Opens the course's game item as a regular section item; the false flag is the non-preview mode,
 * unlike LevelTestClickListener.
 */
public final class OpenGameClickListener implements View.OnClickListener
{
	public final PathViewHolder holder;
	public final Course item;
	
	public final void onClick(View view)
	{
		ContentItem doc = item.game.item;

		((SmartListAdapter) holder.listener).openSectionItem(doc, false);
	}

	public OpenGameClickListener(PathViewHolder holder, Course item)
	{
		super();
		this.holder = holder;
		this.item = item;
	}
}
