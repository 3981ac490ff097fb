package app.ui.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CurrentColorRecord;
import app.ui.AppFonts;
import app.ui.DrawableUtils;

import com.zenmeren.commons.widget.CircularImageView;
import com.iseazy.esgapp.R;

/**
 * Holds the views of one path row and styles them once at creation, so binding only has to fill in
 * content.
 */
public final class PathViewHolder extends RecyclerView.ViewHolder
{
	public ImageView backgroundImage;
	public ImageView backImage;
	public ImageView indexImage;
	public View usersList;
	public TextView titleText;
	public TextView subtitleText;
	public TextView descriptionText;

	public TextView courseText1;
	public TextView courseText2;
	public View accessView;

	public TextView gameText;
	public CircularImageView avatar;
	public Context context;
	/**
	 * Click listeners cast this to SmartListAdapter, so it must be that type at runtime.
	 */
	public ItemActionListener listener;

	public PathViewHolder(Context context, ItemActionListener l, View itemView)
	{
		super(itemView);
		this.context = context;

		// Read once and reused for the error text colors below; the access button reads the
		// current record again.
		CurrentColorRecord current = CurrentColorRecord.findCurrent();

		this.listener = l;
		backgroundImage = (ImageView) itemView.findViewById(R.id.iv_background);
		backImage = (ImageView) itemView.findViewById(R.id.iv_back);
		indexImage = (ImageView) itemView.findViewById(R.id.iv_index);
		usersList = itemView.findViewById(R.id.path_completeness_users_list);
		titleText = (TextView) itemView.findViewById(R.id.tv_title);
		subtitleText = (TextView) itemView.findViewById(R.id.tv_subtitle);
		descriptionText = (TextView) itemView.findViewById(R.id.tv_description);
		accessView = itemView.findViewById(R.id.view_access_course);
		courseText1 = (TextView) itemView.findViewById(R.id.tv_bt_course_text_1);
		courseText2 = (TextView) itemView.findViewById(R.id.tv_bt_course_text_2);
		// Overwrites the iv_background lookup above, so backgroundImage ends up pointing at
		// iv_main_button.
		backgroundImage = (ImageView) itemView.findViewById(R.id.iv_main_button);
		gameText = (TextView) itemView.findViewById(R.id.tv_access_game);
		// Shares the iv_main_button view with backgroundImage; the layout view must be a
		// CircularImageView or this cast fails.
		avatar = (CircularImageView) itemView.findViewById(R.id.iv_main_button);

		// Every view used here must exist in the layout, otherwise findViewById returns null and
		// these calls throw.
		titleText.setTypeface(AppFonts.getInstance().boldTypeface);
		subtitleText.setTypeface(AppFonts.getInstance().mediumTypeface);
		descriptionText.setTypeface(AppFonts.getInstance().regularTypeface);

		accessView.setBackground(DrawableUtils.buttonBackground(CurrentColorRecord.findCurrent().getColorValue(), 0, 300));
		
		courseText1.setTypeface(AppFonts.getInstance().boldTypeface);
		courseText1.setTextColor(current.getErrorColorValue());
		courseText2.setTypeface(AppFonts.getInstance().boldTypeface);
		courseText2.setTextColor(current.getErrorColorValue());
	}

	public interface ItemActionListener
	{
	}
}
