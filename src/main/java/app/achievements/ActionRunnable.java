package app.achievements;

import com.zenmeren.wikiquiz.achievements.AchievementsActivity;

import app.achievements2.AchievementAdapter;
import app.document.ui.DocumentFragment;
import app.document.ui.DocumentManagerFragment;

import java.util.ArrayList;

import observer.Observer;

/**
 * Runs one of several UI actions chosen by kind; target must be of the type that kind expects or
 * the cast fails.
 */
public final class ActionRunnable implements Runnable
{
	public final int kind;

	public final Object target;

	@Override
	public final void run()
	{
		switch (this.kind) {
			// Any kind other than 0 or 1 treats target as an Observer and deactivates it.
			default: {
				((Observer)this.target).setActive(false);
				return;
			}
			case 1: {
				final DocumentManagerFragment fragment = (DocumentManagerFragment)this.target;
				fragment.scheduleRefresh();
				// Only re-arm the top fragment when the stack is non-empty, since get(size - 1) would
				// throw on an empty list.
				if (fragment.documents.size() > 0) {
					final ArrayList<DocumentFragment> documents = fragment.documents;
					// re-arm the top fragment's next-page latch
					documents.get(documents.size() - 1).isFirstLoad = true;
				}
				// Navigation is allowed again once the failed load is over.
				fragment.canNavigate = true;
				return;
			}
			case 0: {
				final AchievementsActivity activity = (AchievementsActivity)this.target;
				final AchievementAdapter adapter = (AchievementAdapter)activity.achievementsRecycler.getAdapter();
				activity.adapter = adapter;
				final ArrayList achievements = activity.achievements;
				// The adapter's list is cleared and refilled in place, so the adapter keeps its
				// own list instance rather than sharing the activity's.
				adapter.items.clear();
				adapter.items.addAll(achievements);
				activity.adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	public ActionRunnable(final Object target, final int kind) {
		super();
		this.kind = kind;
		this.target = target;
	}
}
