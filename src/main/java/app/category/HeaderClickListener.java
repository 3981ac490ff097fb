/*
 * Forwards a header tap to the adapter's listener, read at click time, and does nothing while that
 * listener is null.
 */
package app.category;

import android.view.View;

import listeners.ItemCallback;

public final class HeaderClickListener implements View.OnClickListener {
	public final CategoryAdapter owner;

	public HeaderClickListener(CategoryAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		ItemCallback callback;
		callback = owner.listener;
		if (callback != null) {
			callback.onHeaderClick();
		}
	}
}
