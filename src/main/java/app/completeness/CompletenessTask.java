/*
 * Runs one of three UI actions, chosen by tag, on a target cast to the matching type: 0 refreshes
 * a CompletenessActivity and shows its list, 1 refreshes a LegalDialog, and any other value checks
 * the tab titles of a DetailsPanel. A target of the wrong type throws ClassCastException when run.
 */
package app.completeness;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.LegalDialog;

import app.challenges.DetailsPanel;

import com.zenmeren.wikiquiz.completeness.CompletenessActivity;
import com.google.android.material.tabs.TabLayout;

public final class CompletenessTask implements Runnable {

	public final Object                              target;
	public final int tag;

	public CompletenessTask(Object target, int tag) {
		this.tag = tag;
		this.target = target;
	}

	@Override
	public void run()
	{
		switch (tag) {
			case 0: {
				final CompletenessActivity activity = (CompletenessActivity) target;
				activity.refreshContent();
				activity.recyclerView.setVisibility(View.VISIBLE);
				break;
			}
			case 1: {
				final LegalDialog dialog = (LegalDialog) target;
				dialog.refresh();
				break;
			}
			default: {
				final DetailsPanel panel = (DetailsPanel) target;
				// switch to scrollable tabs as soon as one tab title wraps onto several lines
				for (int i = 0; i < panel.host.tabLayout.getTabCount(); i++) {
					try {
						// Walks the TabLayout's internal view tree: its first child holds one view
						// per tab, and that view's third child's first child is taken as the
						// title. Any mismatch throws, and the exception is caught per tab, so the
						// loop moves on to the next tab.
						LinearLayout container = (LinearLayout) ((LinearLayout) panel.host.tabLayout.getChildAt(0)).getChildAt(i);
						final TextView titleText = (TextView) ((RelativeLayout) container.getChildAt(2)).getChildAt(0);
						if (titleText.getLineCount() > 1) {
							panel.host.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
							// Stops at the first wrapped title, since one wrapped title is enough
							// to switch the mode.
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	}
}
