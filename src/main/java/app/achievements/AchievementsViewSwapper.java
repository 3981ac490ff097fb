/*
 * Runnable that ends the achievements loading state: it hides loadingContainer2 as INVISIBLE (4,
 * which keeps its layout space) and shows the recycler as VISIBLE (0).
 */
package app.achievements;

import com.zenmeren.wikiquiz.achievements.AchievementsActivity;

public final class AchievementsViewSwapper implements Runnable
{
	public final AchievementsActivity activity;

	@Override
	public final void run() {
		final AchievementsActivity activity = this.activity;
		activity.loadingContainer2.setVisibility(4);
		activity.achievementsRecycler.setVisibility(0);
	}

	public AchievementsViewSwapper(final AchievementsActivity activity) {
		super();
		this.activity = activity;
	}
}
