/*
 * On click, opens the holder's current document through the adapter. The callbacks object must
 * actually be a SmartListAdapter, or the cast throws ClassCastException.
 */
package app.ui.list;

import android.view.View;

import app.loading.SmartListAdapter;

public final class StartButtonClickListener implements View.OnClickListener
{
	public final PathStartViewHolder holder;
	public final DocumentViewHolder.DocumentCallbacks listener;

	public StartButtonClickListener(PathStartViewHolder holder, DocumentViewHolder.DocumentCallbacks listener)
	{
		super();
		this.holder = holder;
		this.listener = listener;
	}

	public final void onClick(View view)
	{
		((SmartListAdapter) listener).openItem(holder.document, 0, 0, null);
	}
}
