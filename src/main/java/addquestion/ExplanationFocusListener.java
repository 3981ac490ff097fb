/*
 * Dims the first answer container to half opacity when its field loses focus while empty. It
 * restores full opacity on focus or while text remains.
 */
package addquestion;

import android.view.View;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

public final class ExplanationFocusListener implements android.view.View.OnFocusChangeListener {

	public final AddQuestionActivity activity;

	public ExplanationFocusListener(AddQuestionActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.answer1Container.setAlpha(1f);
		} else {
			// On focus loss, any non-empty text keeps alpha 1, while an empty field drops it to
			// 0.5.
			activity.answer1Container.setAlpha(activity.answer1EditText.getText().toString().length() > 0 ? 1f : 0.5f);
		}
	}

}
