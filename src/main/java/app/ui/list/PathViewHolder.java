/*
 * Holds the views of a path row, looking each one up once when the holder is created. It styles
 * the texts with AppFonts and colours the action button and its labels from the current colour
 * record. The click listeners in this package read the stored context to send their broadcasts.
 */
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

public final class PathViewHolder extends RecyclerView.ViewHolder
{
	public ImageView coverImage;
	public ImageView headerView;
	public ImageView infoButton;
	public View avatarGroup;
	public TextView titleText;
	public TextView infoText;
	public TextView descriptionText;

	public TextView actionLabelText;
	public TextView actionText;
	public View actionButton;

	public TextView gameButton;
	public CircularImageView nextItemImage;
	public Context context;
	public ItemActionListener listener;

	public PathViewHolder(Context context, ItemActionListener l, View itemView)
	{
		super(itemView);
		// The Close, Share and ShareItem listeners use this context to send their broadcasts.
		this.context = context;

		// The colour record is fetched once here and reused for both action text colours below.
		CurrentColorRecord current = CurrentColorRecord.findCurrent();

		// ItemActionListener declares no methods, so this field only stores the reference.
		this.listener = l;
		coverImage = (ImageView) itemView.findViewById(R.id.iv_background);
		headerView = (ImageView) itemView.findViewById(R.id.iv_back);
		infoButton = (ImageView) itemView.findViewById(R.id.iv_index);
		avatarGroup = itemView.findViewById(R.id.path_completeness_users_list);
		titleText = (TextView) itemView.findViewById(R.id.tv_title);
		infoText = (TextView) itemView.findViewById(R.id.tv_subtitle);
		descriptionText = (TextView) itemView.findViewById(R.id.tv_description);
		actionButton = itemView.findViewById(R.id.view_access_course);
		actionLabelText = (TextView) itemView.findViewById(R.id.tv_bt_course_text_1);
		actionText = (TextView) itemView.findViewById(R.id.tv_bt_course_text_2);
		// Overwrites the iv_background lookup above, so coverImage ends up pointing at
		// iv_main_button.
		coverImage = (ImageView) itemView.findViewById(R.id.iv_main_button);
		gameButton = (TextView) itemView.findViewById(R.id.tv_access_game);
		// Shares the iv_main_button view with coverImage; the layout view must be a
		// CircularImageView or this cast fails.
		nextItemImage = (CircularImageView) itemView.findViewById(R.id.iv_main_button);

		titleText.setTypeface(AppFonts.getInstance().boldTypeface);
		infoText.setTypeface(AppFonts.getInstance().mediumTypeface);
		descriptionText.setTypeface(AppFonts.getInstance().regularTypeface);

		// The background is built from the current record's colour value, which is fetched again
		// here rather than taken from current.
		actionButton.setBackground(DrawableUtils.buttonBackground(CurrentColorRecord.findCurrent().getColorValue(), 0, 300));
		
		actionLabelText.setTypeface(AppFonts.getInstance().boldTypeface);
		// Both action texts take the record's error colour value, not its main colour.
		actionLabelText.setTextColor(current.getErrorColorValue());
		actionText.setTypeface(AppFonts.getInstance().boldTypeface);
		actionText.setTextColor(current.getErrorColorValue());
	}

	/**
	 * Empty interface; it only types the listener passed to the holder.
	 */
	public interface ItemActionListener
	{
	}
}
