/*
 * Shows in answer2SizeView how many characters remain under the maximum answer length as the
 * watched text changes. It then lets the activity re-check its send button.
 */
package addquestion;

import android.text.Editable;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

public final class HintCounterWatcher implements android.text.TextWatcher {

	public final AddQuestionActivity activity;

	public HintCounterWatcher(AddQuestionActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable arg0) {
	}

	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// The count is maximum minus length and is not clamped; a maximum of 100 with 100
		// characters shows 0.
		activity.answer2SizeView.setText(String.valueOf(activity.config.getMaxAnswerLength() - text.length()));
		AddQuestionActivity.updateSendButtonState(activity);
	}

}
