/*
 * Shows in answer4SizeView the characters remaining under the maximum answer length as the watched
 * text changes. It then asks the activity to refresh its send button state.
 */
package addquestion;

import android.text.Editable;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

public final class ReferenceCounterWatcher implements android.text.TextWatcher {

	public final AddQuestionActivity activity;

	public ReferenceCounterWatcher(AddQuestionActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable arg0) {
	}

	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// The count is maximum minus length, unclamped: a maximum of 100 with 40 characters shows
		// 60.
		activity.answer4SizeView.setText(String.valueOf(activity.config.getMaxAnswerLength() - text.length()));
		AddQuestionActivity.updateSendButtonState(activity);
	}

}
