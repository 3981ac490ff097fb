/*
 * Click listener that opens the item of the activity's document2 test through openItem, with false
 * as the second argument.
 */
package app.pathdetail;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

public final class LastStepClickListener implements View.OnClickListener {

    public final PathDetailActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.openItem(this.activity.document2.test.item, false);
    }

    public LastStepClickListener(PathDetailActivity activity) {
        this.activity = activity;
    }
}
