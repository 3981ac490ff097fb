/*
 * Click listener that behaves like WizardClickListener. In test mode it starts the wizard at the
 * first section document as position 1; otherwise it opens that document.
 */
package app.pathdetail;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailWizardActivity;
import com.iseazy.esgapp.R;

import app.model.ContentItem;

public final class WizardNavListener implements View.OnClickListener {

    public final PathDetailActivity activity;

    @Override
    public final void onClick(View v) {
        if(this.activity.document2.isTestMode()) {
            PathDetailWizardActivity.path =  this.activity.document2;
            // The static path is assigned before this call. The total is the path's document
            // count, and 4 is the last argument.
            PathDetailWizardActivity.startWizard(activity,
             this.activity.document2.getFirstSectionDocument(),
             1,
             this.activity.document2.countDocuments(), 4);
            activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        } else {
            ContentItem document = this.activity.document2.getFirstSectionDocument();
            // The flag is written on the shared document object and stays set afterwards; it is
            // false only for a path with a single item.
            document.isSelected = !this.activity.document2.hasSingleItem();
            activity.openItem(document, false);
        }
    }

    public WizardNavListener(PathDetailActivity activity) {
        this.activity = activity;
    }
}
