/*
 * Click listener for one path step, bound at construction. In test mode it starts the step wizard
 * at that step; otherwise it opens the step directly with openItem and false.
 */
package app.pathdetail;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailWizardActivity;
import com.iseazy.esgapp.R;

import app.model.ContentItem;

public final class StepOpenClickListener implements View.OnClickListener {

    public final PathDetailActivity activity;

    public final ContentItem step;

    @Override
    public final void onClick(View v) {
        if (this.activity.document2.isTestMode()) {
            // The static path is assigned before startWizard is called. The step's own order is
            // passed as the position, the path's document count as the total, and 4 as the last
            // argument.
            PathDetailWizardActivity.path = activity.document2;
            PathDetailWizardActivity.startWizard(activity,
             this.step, this.step.order,
             this.activity.document2.countDocuments(),
             4);
            // The transition override is applied right after the launch so the wizard slides in
            // from the right.
            activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        } else {
            activity.openItem(this.step, false);
        }
    }

    public StepOpenClickListener(PathDetailActivity activity, ContentItem step) {
        this.activity = activity;
        this.step = step;
    }
}
