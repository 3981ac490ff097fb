/*
 * Opens the course's level test from a row by passing the chosen assessment's item to the adapter
 * with the true flag. The other row buttons pass false.
 */
package app.ui.list;

import android.view.View;

import app.loading.SmartListAdapter;
import app.model.Course;
import app.model.FeedEntry;

public final class LevelTestClickListener implements View.OnClickListener
{
	public final PathViewHolder holder;
	public final Course item;
	
	public final void onClick(View view)
	{
		// Prefers the game assessment and falls back to the test assessment; if both are null the
		// next line throws.
		FeedEntry assessment = (item.gameAssessment == null) ? item.testAssessment : item.gameAssessment;

		((SmartListAdapter) holder.listener).openSectionItem(assessment.item, true);
	}

	public LevelTestClickListener(PathViewHolder holder, Course item)
	{
		super();
		this.holder = holder;
		this.item = item;
	}
}
