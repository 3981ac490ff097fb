/*
 * Every click sends one local broadcast on the holder's context, carrying the course's path id as
 * a string extra. Only receivers registered in the same process through LocalBroadcastManager get
 * it, and with none registered it is simply dropped.
 */
package app.ui.list;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.model.Course;

/**
 * Asks for the path's index by local broadcast instead of calling the adapter directly; receivers
 * match the "CLICK_INDEX" action and read "PATH_ID".
 */
public final class HeaderClickListener implements View.OnClickListener
{
	public final PathViewHolder holder;
	public final Course item;
	
	public final void onClick(View view)
	{
		Context context = holder.context;
		String pathId = item.getPathId();

		Intent intent = new Intent("CLICK_INDEX");
		Bundle params = new Bundle();

		params.putString("PATH_ID", pathId);
		intent.putExtras(params);

		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public HeaderClickListener(PathViewHolder holder, Course item)
	{
		super();
		this.holder = holder;
		this.item = item;
	}
}
