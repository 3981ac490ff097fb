/*
 * Shows in titleSizeView how many characters remain under the configured maximum title length as
 * the watched text changes. It then has the activity re-evaluate its send button.
 */
package addquestion;

import android.text.Editable;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

public final class QuestionCounterWatcher implements android.text.TextWatcher {

	public final AddQuestionActivity activity;

	public QuestionCounterWatcher(
			AddQuestionActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable arg0) {
	}

	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence text, int start, int before,
			int count) {
		// This uses the title limit, not the answer limit: a maximum of 80 with 20 typed
		// characters shows 60.
		activity.titleSizeView.setText(String.valueOf(activity.config
				.getMaxTitleLength() - text.length()));
		AddQuestionActivity.updateSendButtonState(activity);
	}

}
