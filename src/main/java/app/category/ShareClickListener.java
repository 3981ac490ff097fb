/*
 * Opens a question screen for the tapped section from the owner's activity. A shareMode of 6688
 * calls Navigator.openAddQuestion with the id, title, colour and url; any other value calls
 * openRightQuestion, which gets no title.
 */
package app.category;

import android.view.View;

import app.model.ColoredSection;

import app.ui.Navigator;

public final class ShareClickListener implements View.OnClickListener {
	public final PendingCategoryAdapter owner;
	public final ColoredSection item;

	public ShareClickListener(PendingCategoryAdapter owner, ColoredSection item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		if (owner.shareMode == 6688) {
			Navigator.openAddQuestion(owner.activity, item.getId(), item.getTitle(), item.getColor(), item.getUrl());
		}
		else {
			Navigator.openRightQuestion(owner.activity, item.getId(), item.getColor(), item.getUrl());
		}
	}
}
