/*
 * Shows the question title container at full opacity while this listener's view has focus. On
 * losing focus, it stays at full opacity only if the title field holds text.
 */
package addquestion;

import android.view.View;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

public final class AnswerFocusListener implements android.view.View.OnFocusChangeListener {

	public final AddQuestionActivity activity;

	public AnswerFocusListener(AddQuestionActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.titleContainer.setAlpha(1f);
		} else {
			// Runs on focus loss: an empty title gives 0.5 alpha, and even one character keeps 1.
			activity.titleContainer.setAlpha(activity.titleEditText.getText().toString().length() > 0 ? 1f : 0.5f);
		}
	}

}
