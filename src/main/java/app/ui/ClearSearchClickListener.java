/*
 * Empties the external-asset activity's search field on click; searchField is read at click time,
 * so it must be set by then.
 */
package app.ui;

import android.view.View;

import com.zenmeren.wikiquiz.utils.ExternalAssetActivity;

public final class ClearSearchClickListener implements View.OnClickListener
{
	public final ExternalAssetActivity	activity;

	public ClearSearchClickListener(final ExternalAssetActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		this.activity.searchField.setText("");
	}
}
