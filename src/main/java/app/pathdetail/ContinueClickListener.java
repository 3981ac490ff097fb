/*
 * Click listener that asks the activity to open the item of its document2 test, passing false to
 * openItem.
 */
package app.pathdetail;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

public final class ContinueClickListener implements View.OnClickListener {

    public final PathDetailActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.openItem(this.activity.document2.test.item, false);
    }

    public ContinueClickListener(PathDetailActivity activity) {
        this.activity = activity;
    }
}
