/*
 * Wraps finishing the given add-question activity in a Runnable so it can be posted or scheduled.
 */
package addquestion;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

public final class FinishRunnable implements Runnable {

	public final AddQuestionActivity activity;

	public FinishRunnable(AddQuestionActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.finish();
	}

}
