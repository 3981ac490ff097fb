/*
 * On click, asks BroadcastSender to scroll the path to the course's first section document. It
 * uses the holder's context and the id of that document.
 */
package app.ui.list;

import android.view.View;

import app.model.Course;
import welrofen.BroadcastSender;

public final class ShareClickListener implements View.OnClickListener
{
	public final PathViewHolder holder;
	public final Course item;

	public ShareClickListener(PathViewHolder holder, Course item)
	{
		super();
		this.holder = holder;
		this.item = item;
	}

	public final void onClick(View view)
	{
		BroadcastSender.sendPathScrollTo(holder.context, item.getFirstSectionDocument().getId());
	}
}
