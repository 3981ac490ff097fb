/*
 * Submits the typed free-text answer through checkTextAnswer.
 */
package app.poll;

import android.view.View;

public final class SubmitClickListener implements View.OnClickListener {
    public final QuestionScreen fragment;

    public SubmitClickListener(QuestionScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The button and the field are disabled before checking, so another tap or further typing
        // cannot resubmit or change the answer.
        fragment.screen.getFreeTextValidateButton().setEnabled(false);
        fragment.screen.getFreeTextEditText().setEnabled(false);
        fragment.checkTextAnswer(fragment.screen.getFreeTextEditText().getText().toString());
    }
}
