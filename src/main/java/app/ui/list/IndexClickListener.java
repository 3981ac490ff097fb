package app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.model.Course;
import app.util.LocalBroadcast;
import app.intents.IntentFactory;

/**
 * Asks for the path's index by local broadcast instead of calling the adapter directly; receivers
 * match the "CLICK_INDEX" action and read "PATH_ID".
 */
public final class IndexClickListener implements View.OnClickListener
{
	public final PathViewHolder holder;
	public final Course item;
	
	public final void onClick(View view)
	{
		Context context = holder.context;
		String pathId = item.getId();

		Intent intent = IntentFactory.create("CLICK_INDEX");
		Bundle params = new Bundle();

		params.putString("PATH_ID", pathId);
		intent.putExtras(params);

		LocalBroadcast.getInstance(context).sendBroadcast(intent);
	}

	public IndexClickListener(PathViewHolder holder, Course item)
	{
		super();
		this.holder = holder;
		this.item = item;
	}
}
