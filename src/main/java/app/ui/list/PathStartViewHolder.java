/*
 * View holder for the row that starts a path. It looks up the question and answer counts and the
 * start button, applies fonts from AppFonts, and routes opening through the button alone to
 * StartButtonClickListener, passing the same callbacks given to the base DocumentViewHolder.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.ui.AppFonts;

import com.iseazy.esgapp.R;

public final class PathStartViewHolder extends DocumentViewHolder
{
	public TextView questionsCountText;
	public View buttonView;
	public TextView buttonText;
	public TextView answersCountText;

	public PathStartViewHolder(Context context, DocumentViewHolder.DocumentCallbacks documentCallbacks, View view)
	{
		super(context, documentCallbacks, view);

		// Each lookup result is used straight away, so the layout must contain every one of these
		// ids or the constructor throws.
		this.questionsCountText = (TextView) view.findViewById(R.id.tv_num_questions);
		this.questionsCountText.setTypeface(AppFonts.getInstance().mediumTypeface);

		this.buttonText = (TextView) view.findViewById(R.id.tv_button);
		this.buttonText.setTypeface(AppFonts.getInstance().boldTypeface);

		this.answersCountText = (TextView) view.findViewById(R.id.tv_num_answers);
		this.answersCountText.setTypeface(AppFonts.getInstance().condensedItalicTypeface);

		this.buttonView = view.findViewById(R.id.view_button);

		// Only the button opens the item, not the whole row
		view.setOnClickListener(null);
		// The listener keeps this holder so that it can read the holder's document at click time.
		this.buttonView.setOnClickListener(new StartButtonClickListener(this, documentCallbacks));

		// nameText comes from DocumentViewHolder and is forced to white in this row type.
		this.nameText.setTextColor(Color.WHITE);
	}
}
