/*
 * Shows the third answer container at full opacity while focused. On focus loss it fades to half
 * opacity if that field is empty.
 */
package addquestion;

import android.view.View;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

public final class ThirdFocusListener implements android.view.View.OnFocusChangeListener {

	public final AddQuestionActivity activity;

	public ThirdFocusListener(AddQuestionActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.answer3Container.setAlpha(1f);
		} else {
			// On focus loss, an empty field gives alpha 0.5 and any text keeps 1.
			activity.answer3Container.setAlpha(activity.answer3EditText.getText().toString().length() > 0 ? 1f : 0.5f);
		}
	}

}
