/*
 * Click listener that starts the path from its first section document. In test mode it opens the
 * wizard at position 1; otherwise it opens that document directly.
 */
package app.pathdetail;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailWizardActivity;
import com.iseazy.esgapp.R;

import app.model.ContentItem;

public final class WizardClickListener implements View.OnClickListener {

    public final PathDetailActivity activity;

    @Override
    public final void onClick(View v) {
        if(activity.document2.isTestMode()) {
            PathDetailWizardActivity.path = activity.document2;
            // The position is 1, the total is the path's document count, and 4 is the last
            // argument; the static path is assigned first.
            PathDetailWizardActivity.startWizard(activity,
             this.activity.document2.getFirstSectionDocument(), 1,
             this.activity.document2.countDocuments(), 4);
            activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        } else {
            ContentItem document = this.activity.document2.getFirstSectionDocument();
            // isSelected is set on the shared document before it opens. It is true only when the
            // path does not hold a single item.
            document.isSelected = !this.activity.document2.hasSingleItem();
            activity.openItem(document, false);
        }
    }

    public WizardClickListener(PathDetailActivity activity) {
        this.activity = activity;
    }
}
