/*
 * Click listener that finishes the given ChallengeGameActivity, closing that screen whatever view
 * was clicked.
 */
package gameui;

import android.view.View;

import com.zenmeren.wikiquiz.play.ChallengeGameActivity;

public final class FinishChallengeListener implements View.OnClickListener {
	
	public final ChallengeGameActivity activity;

	public FinishChallengeListener(ChallengeGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
