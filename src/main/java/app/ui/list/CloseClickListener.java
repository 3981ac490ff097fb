/*
 * On click, sends an in-process "CLICK_CLOSE" broadcast through LocalBroadcastManager, using the
 * holder's context. The broadcast carries the course's path id under "PATH_ID", so only receivers
 * registered with the local broadcast manager can react to it.
 */
package app.ui.list;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.model.Course;

public final class CloseClickListener implements View.OnClickListener
{
	public final PathViewHolder holder;
	public final Course item;
	
	public final void onClick(View view)
	{
		Context context = holder.context;
		String pathId = item.getPathId();

		Intent intent = new Intent("CLICK_CLOSE");
		Bundle params = new Bundle();

		params.putString("PATH_ID", pathId);
		intent.putExtras(params);

		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public CloseClickListener(PathViewHolder holder, Course item)
	{
		super();
		this.holder = holder;
		this.item = item;
	}
}
