/*
 * Looks up the top row of a specific ranking view, applies typefaces and colors every text with
 * the current record's error color. The avatar parts, username and points start INVISIBLE and keep
 * their layout space. The position text and both separators stay as the layout defines them.
 */
package app.ranking.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.timepicker.UserAvatarWithLevelView;

import com.iseazy.esgapp.R;

import app.model.CurrentColorRecord;

import app.ui.AppFonts;

public final class SpecificRankingTopHolder {

	public TextView pointsText;
	public TextView usernameText;
	public TextView positionText;
	public UserAvatarWithLevelView topAvatar;

	public View topLeftSeparator;
	public View topRightSeparator;

	public final Context context;

	public SpecificRankingTopHolder(View rankingView, Context context) {

		this.context = context;

		// Looked up once and reused for all four colored texts below.
		CurrentColorRecord currentColors = CurrentColorRecord.findCurrent();

		topLeftSeparator = rankingView.findViewById(R.id.separator_specific_ranking_top_left);
		topRightSeparator = rankingView.findViewById(R.id.separator_specific_ranking_top_right);

		// The avatar view is wrapped so its level text, level image, circle and avatar image can
		// be reached as fields.
		topAvatar= new UserAvatarWithLevelView(rankingView.findViewById(R.id.user_avatar_specific_ranking_top));
		topAvatar.levelText.setTextColor(currentColors.getErrorColorValue());

		// The three text views get a font and a color here, but no text.
		positionText = (TextView) rankingView.findViewById(R.id.tv_specific_ranking_top_position);
		positionText.setTypeface(AppFonts.getInstance().lightTypeface);
		positionText.setTextColor(currentColors.getErrorColorValue());

		usernameText = (TextView) rankingView.findViewById(R.id.tv_specific_ranking_top_username);
		usernameText.setTypeface(AppFonts.getInstance().regularTypeface);
		usernameText.setTextColor(currentColors.getErrorColorValue());

		pointsText = (TextView) rankingView.findViewById(R.id.tv_specific_ranking_top_points);
		pointsText.setTypeface(AppFonts.getInstance().italicTypeface);
		pointsText.setTextColor(currentColors.getErrorColorValue());

		// Hide the avatar, username and points
		topAvatar.avatarImage.setVisibility(View.INVISIBLE);
		topAvatar.avatarCircle.setVisibility(View.INVISIBLE);
		topAvatar.levelImage.setVisibility(View.INVISIBLE);
		topAvatar.levelText.setVisibility(View.INVISIBLE);
		usernameText.setVisibility(View.INVISIBLE);
		pointsText.setVisibility(View.INVISIBLE);

	}
}
