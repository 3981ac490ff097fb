/*
 * Copies a CompletenessState into a CompletenessActivity's views. It fills the category list, the
 * answer counters and their translated titles, the percentage text, the progress bar, the goal
 * icon and the back icon. It then pushes the items into the adapter and scrolls to the top.
 */
package app.completeness;

import android.view.View;

import com.zenmeren.wikiquiz.completeness.CompletenessActivity;
import com.iseazy.esgapp.R;

import adapters.CompletenessAdapter;
import app.model.UserSession;
import app.ui.TranslationUtils;
import stats.CompletenessState;

public final class CompletenessUiUpdater implements Runnable {

	public final CompletenessActivity             activity;
	public final CompletenessState                state;

	public CompletenessUiUpdater(CompletenessActivity activity, CompletenessState state) {
		this.activity = activity;
		this.state = state;
	}

	@Override
	public void run()
	{
		final CompletenessActivity activity = this.activity;
		final CompletenessState state = this.state;
		// Clearing first means a null categories list leaves the list empty instead of keeping the
		// old entries.
		activity.items.clear();
		if (state.categories != null) activity.items.addAll(state.categories);
		// The icon shows only when completeness meets or exceeds the current session's goal.
		if (state.completeness < UserSession.getCurrent().getCompletenessGoal()) activity.icon.setVisibility(View.GONE);
		else activity.icon.setVisibility(View.VISIBLE);
		activity.correctAnswersNumber.setText(String.format("%s", state.correctAnswers));
		activity.errorAnswersNumber.setText(String.format("%s", state.errorAnswers));
		// Clamped at zero below, so 10 total with 12 answered gives -2 and displays 0.
		final int totalAnswersPending = state.totalQuestions - state.answeredQuestions;
		activity.totalAnswersNumber.setText(String.format("%s", totalAnswersPending <= 0 ? 0 : totalAnswersPending));
		activity.correctAnswersTitle.setText(TranslationUtils.getTranslation(R.string.TR_NUMERO_DE_PREGUNTAS_OK));
		activity.errorAnswersTitle.setText(TranslationUtils.getTranslation(R.string.TR_NUMERO_DE_PREGUNTAS_ERROR));
		activity.totalAnswersTitle.setText(TranslationUtils.getTranslation(R.string.TR_NUMERO_DE_PREGUNTAS_PENDIENTES));
		activity.progressTestText.setText(String.format("%s%%", state.completeness));
		// Guards against division by zero; when the total is zero, the bar keeps whatever values
		// it already had.
		if (state.totalQuestions != 0) {
			// Integer percentages: 3 correct and 2 errors out of 8 give a secondary progress of
			// 500/8 = 62 and a progress of 300/8 = 37.
			activity.progressBar.setSecondaryProgress((state.correctAnswers + state.errorAnswers) * 100 / state.totalQuestions);
			activity.progressBar.setProgress(state.correctAnswers * 100 / state.totalQuestions);
		}
		// The back icon is only set once the goal is reached; nothing here clears it otherwise.
		if (state.completeness >= UserSession.getCurrent().getCompletenessGoal()) activity.toolbar2.setNavigationIcon(R.drawable.ic_toolbar_back);
		final CompletenessAdapter adapter = activity.adapter;
		// The adapter's list is refilled from the activity list just built, then notified as a
		// whole.
		adapter.items.clear();
		adapter.items.addAll(activity.items);
		activity.adapter.notifyDataSetChanged();
		activity.scrollView.scrollTo(0, 0);
	}
}
