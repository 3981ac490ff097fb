/*
 * Click listener that opens the first document of the activity's document2 through openItem,
 * passing false.
 */
package app.pathdetail;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

public final class ReviewClickListener implements View.OnClickListener {

    public final PathDetailActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.openItem(this.activity.document2.firstDocument, false);
    }

    public ReviewClickListener(PathDetailActivity activity) {
        this.activity = activity;
    }
}
