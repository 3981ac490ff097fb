/*
 * On click, asks BroadcastSender to scroll the path to the given content item, using the holder's
 * context and the item's id.
 */
package app.ui.list;

import android.view.View;

import app.model.ContentItem;
import welrofen.BroadcastSender;

public final class ShareItemClickListener implements View.OnClickListener
{
	public final PathViewHolder holder;
	public final ContentItem item;

	public ShareItemClickListener(PathViewHolder holder, ContentItem item)
	{
		super();
		this.holder = holder;
		this.item = item;
	}

	public final void onClick(View view)
	{
		BroadcastSender.sendPathScrollTo(holder.context, item.getId());
	}
}
