/*
 * Controls the fourth answer container's opacity: it is full while focused, and on focus loss it
 * is full only if that field holds text.
 */
package addquestion;

import android.view.View;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

public final class TitleFocusListener implements android.view.View.OnFocusChangeListener {

	public final AddQuestionActivity activity;

	public TitleFocusListener(AddQuestionActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View view, boolean gained) {
		float alpha;
		if (gained) {
			alpha = 1;
		} else {
			// The loss branch sets the alpha itself and returns early, so the shared assignment
			// below only runs on focus gain.
			activity.answer4Container.setAlpha(activity.answer4EditText.getText()
					.toString().length() > 0 ? 1 : (float) 0.5);
			return;
		}
		activity.answer4Container.setAlpha(alpha);
		return;
	}
}
