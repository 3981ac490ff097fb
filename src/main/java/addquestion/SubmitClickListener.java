/*
 * Handles the send tap. It checks that the title and the first two answer fields are non-blank,
 * and shows one toast listing a translated message for each blank one. When all three are filled,
 * it locks the inputs and packs the five fields into a QuestionSet. It then shows a spinning
 * progress overlay tinted with the category colour and hands a GameRequest for the category to the
 * activity, which also receives the response.
 */
package addquestion;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;
import com.iseazy.esgapp.R;

import app.model.QuestionSet;

import app.ui.DrawableUtils;
import app.ui.SessionManager;
import app.ui.TranslationUtils;

import app.util2.StringUtils;

import app.net.request.GameRequest;
import app.net.request.ResponseParser;

public final class SubmitClickListener implements android.view.View.OnClickListener {

	public final AddQuestionActivity activity;

	public SubmitClickListener(AddQuestionActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		String title = activity.titleEditText.getText().toString();
		String description = activity.answer1EditText.getText().toString();
		String hint = activity.answer2EditText.getText().toString();
		String answer2 = activity.answer3EditText.getText().toString();
		String answer3 = activity.answer4EditText.getText().toString();

		StringBuilder errorMessage = new StringBuilder();
		// Test if the question is empty
		if (StringUtils.isBlank(title)) {
			// Each message ends with a space, so a blank title plus a blank second answer gives
			// two space-separated messages in one toast.
			errorMessage.append(TranslationUtils.getTranslation(R.string.TR_ERROR_PREGUNTA_VACIA)).append(" ");
		}
		// Test if the correct answer is empty
		if (StringUtils.isBlank(description)) {
			errorMessage.append(TranslationUtils.getTranslation(R.string.TR_ERROR_RESPUESTA_CORRECTA_VACIA)).append(" ");
		}
		// Test if the first incorrect answer is empty
		if (StringUtils.isBlank(hint)) {
			errorMessage.append(TranslationUtils.getTranslation(R.string.TR_ERROR_RESPUESTA_INCORRECTA_VACIA)).append(" ");
		}

		// If there are errors, display them and stop
		if (errorMessage.length() > 0) {
			// When any of the three checked fields is blank, nothing is locked, built or sent. The
			// last two answer fields are never checked.
			activity.showToast(errorMessage.toString());
			return;
		}

		// disable ui
		activity.sendButton.setClickable(false);
		activity.titleEditText.setEnabled(false);
		activity.answer1EditText.setEnabled(false);
		activity.answer2EditText.setEnabled(false);
		activity.answer3EditText.setEnabled(false);
		activity.answer4EditText.setEnabled(false);

		QuestionSet questionSet = new QuestionSet();
		questionSet.values.put(questionSet.profileMapping.questionKey, title);
		// The correct answer goes through setCorrectAnswer, while the other four values are put
		// directly under the profile mapping keys; empty optional answers are stored as empty
		// strings.
		questionSet.setCorrectAnswer(description);
		questionSet.values.put(questionSet.profileMapping.wrongAnswerKey, hint);
		questionSet.values.put(questionSet.profileMapping.wrongAnswer2Key, answer2);
		questionSet.values.put(questionSet.profileMapping.wrongAnswer3Key, answer3);

		// animate and show request dialog
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setDuration(1500);

		activity.progressImage.startAnimation(rotateAnimation);
		activity.progressTitle.setText(TranslationUtils.getTranslation(R.string.TR_ENVIANDO));
		activity.progressContainer.setBackgroundColor(DrawableUtils.applyAlpha(activity.categoryColor, 0xE6));
		activity.progressContainer.setVisibility(View.VISIBLE);

		// create request
		GameRequest request = new GameRequest(SessionManager.getInstance().getStoredValue(), activity.categoryId, questionSet);
		// execute request
		activity.executeRequest(request, new ResponseParser(3), activity);
		return;
	}

}
