/*
 * Updates answer1SizeView with the characters left under the configured maximum answer length as
 * the watched field changes, then asks the activity to recompute its send button state.
 */
package addquestion;

import android.text.Editable;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

public final class ExplanationCounterWatcher implements android.text.TextWatcher {

	public final AddQuestionActivity activity;

	public ExplanationCounterWatcher(AddQuestionActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable arg0) {
	}

	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// Remaining equals maximum minus length, with nothing clamping it: a maximum of 100 with
		// 30 characters shows 70.
		activity.answer1SizeView.setText(String.valueOf(activity.config.getMaxAnswerLength() - text.length()));
		AddQuestionActivity.updateSendButtonState(activity);
	}

}
