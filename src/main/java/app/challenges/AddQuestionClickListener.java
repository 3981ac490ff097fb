/*
 * Handles the add-question button of a WikiquizFragment. If the fragment's permissions allow
 * adding, it logs an analytics event labelled with the user id and opens category selection.
 * Otherwise it shows the restriction message in a dialog.
 */
package app.challenges;

import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquiz.wikiquiz.SelectWikiquizCategoryActivity;
import com.iseazy.esgapp.R;

import app.analytics.AnalyticsTracker;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util2.MessageDialogs;

public final class AddQuestionClickListener implements View.OnClickListener {
    public final WikiquizFragment fragment;

    @Override
    public final void onClick(final View view) {
        if (fragment.quizPermissions.canAddQuestions()) {
            // The event label is the current user id turned into a string.
            AnalyticsTracker.getInstance().dispatchEvent("WIKIQUIZ", "ADD_QUESTION", String.valueOf(SessionManager.getInstance().getUserId()));
            final Intent addQuestionIntent = new Intent(fragment.getActivity(), SelectWikiquizCategoryActivity.class);
            // This extra value is passed through unchanged for the category screen to read.
            addQuestionIntent.putExtra("SELECT_CATEGORY_TYPE", 6688);
            fragment.getActivity().startActivity(addQuestionIntent);
        } else if (!fragment.statsService.isClosed() && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            MessageDialogs.showMessageDialog(fragment.getActivity(), fragment.quizPermissions.getRestrictionMessage(), TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
        }
    }

    public AddQuestionClickListener(final WikiquizFragment fragment) {
        this.fragment = fragment;
    }
}
