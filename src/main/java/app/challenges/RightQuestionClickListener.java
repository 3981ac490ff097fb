/*
 * Handles the rate-questions button. With rating permission it logs an analytics event tagged with
 * the user id and opens the category picker. Otherwise it shows the permission's message in a
 * dialog, but only while the stats service is open and the activity exists and is not finishing.
 */
package app.challenges;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util2.DialogUtils;
import com.zenmeren.wikiquiz.wikiquiz.SelectWikiquizCategoryActivity;
import com.iseazy.esgapp.R;

public final class RightQuestionClickListener implements View.OnClickListener {
    public final WikiquizFragment fragment;

    public RightQuestionClickListener(WikiquizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.quizPermissions.canRateQuestions()) {
            AnalyticsTracker.getInstance().dispatchEvent("WIKIQUIZ", "RIGHT_QUESTION",
                    String.valueOf(SessionManager.getInstance().getUserId()));

            Context parent = this.fragment.getActivity();

            Intent intent = new Intent(parent,
                    SelectWikiquizCategoryActivity.class);
            intent.putExtra("SELECT_CATEGORY_TYPE", 6699);
            parent.startActivity(intent);
        } else if (!this.fragment.statsService.isClosed() &&
                this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            // The guard above keeps this dialog from being shown on an activity that is missing or
            // already finishing.
            DialogUtils.showMessageDialog(this.fragment.getActivity(), this.fragment.quizPermissions.getMessage(),
                    TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
        }
    }
}
