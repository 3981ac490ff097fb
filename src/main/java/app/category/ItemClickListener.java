/*
 * Forwards a tap on a category row to the adapter's listener along with the section bound to that
 * row; the listener is read at click time, and a null one makes the tap do nothing.
 */
package app.category;

import android.view.View;

import listeners.ItemCallback;
import app.model.ColoredSection;

public final class ItemClickListener implements View.OnClickListener {
	public final CategoryAdapter owner;
	public final ColoredSection item;

	public ItemClickListener(CategoryAdapter owner, ColoredSection item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		ItemCallback callback;
		callback = owner.listener;
		if (callback != null) {
			callback.onItemClick(item);
		}
	}
}
