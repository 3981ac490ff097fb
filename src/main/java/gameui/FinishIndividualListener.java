package gameui;

import android.view.View;

import com.zenmeren.wikiquiz.play.IndividualGameActivity;

/**
 * Finishes the {@link IndividualGameActivity} when the view is clicked.
 */
public final class FinishIndividualListener implements android.view.View.OnClickListener{
	
	public final IndividualGameActivity activity;

	/**
	 * Constructor of the class.
	 * @param activity Instance of {@link IndividualGameActivity}.
	 */
	public FinishIndividualListener(IndividualGameActivity activity){
		this.activity = activity;
	}

	/**
	 * Finish the activity.
	 */
	@Override
	public void onClick(View v) {
		// Only closes the activity; no result is set.
		activity.finish();
	}

}
