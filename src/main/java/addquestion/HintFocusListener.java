/*
 * Sets the second answer container to full opacity on focus. On focus loss it drops to half
 * opacity unless that field contains text.
 */
package addquestion;

import android.view.View;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

public final class HintFocusListener implements android.view.View.OnFocusChangeListener {

	public final AddQuestionActivity activity;

	public HintFocusListener(AddQuestionActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.answer2Container.setAlpha(1f);
		} else {
			// Any non-empty text keeps alpha 1, and an empty field gives 0.5.
			activity.answer2Container.setAlpha(activity.answer2EditText.getText().toString().length() > 0 ? 1f : 0.5f);
		}
	}

}
