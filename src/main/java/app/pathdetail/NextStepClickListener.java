/*
 * Click listener that opens an assessment item with true as openItem's flag. It uses the game
 * assessment's item when gameAssessment is non-null, and otherwise the test assessment's item.
 */
package app.pathdetail;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

import java.util.Objects;

public final class NextStepClickListener implements View.OnClickListener {

    public final PathDetailActivity activity;

    @Override
    public final void onClick(View v) {
        activity.openItem(
         Objects.nonNull(this.activity.document2.gameAssessment) ?
          this.activity.document2.gameAssessment.item : this.activity.document2.testAssessment.item,
         true);
    }

    public NextStepClickListener(PathDetailActivity activity) {
        this.activity = activity;
    }
}
