/*
 * Finds a specific ranking's icon, title and description views and styles the two texts in medium
 * and italic fonts, both in the current record's error color. The icon is only looked up, neither
 * styled nor filled.
 */
package app.ranking.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import app.model.CurrentColorRecord;

import app.ui.AppFonts;

public final class SpecificRankingViewHolder {

	public ImageView icon;
	public TextView title;
	public TextView description;

	public SpecificRankingViewHolder(View rankingView) {

		// Read once per holder, at construction.
		CurrentColorRecord currentColors = CurrentColorRecord.findCurrent();

		icon = (ImageView) rankingView.findViewById(R.id.img_specific_ranking_icon);
		title = (TextView) rankingView.findViewById(R.id.tv_specific_ranking_title);
		title.setTypeface(AppFonts.getInstance().mediumTypeface);
		title.setTextColor(currentColors.getErrorColorValue());

		description = (TextView) rankingView.findViewById(R.id.tv_specific_ranking_description);
		description.setTypeface(AppFonts.getInstance().italicTypeface);
		description.setTextColor(currentColors.getErrorColorValue());
	}
}
