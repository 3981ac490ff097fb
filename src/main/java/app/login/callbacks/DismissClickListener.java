/*
 * Click handler that closes the underlying dialog of its owner AutoRegistryDialog.
 */
package app.login.callbacks;

import android.view.View;

import com.zenmeren.wikiquiz.login.AutoRegistryDialog;

public final class DismissClickListener implements android.view.View.OnClickListener
{
	public final AutoRegistryDialog owner;
	
	public DismissClickListener(AutoRegistryDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v)
	{
		owner.dialog.dismiss();
	}	
}
