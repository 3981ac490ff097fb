package app.docs.editor;

import com.zenmeren.wikiquiz.docs.coco.CocoDocumentActivity;
import viewer.DetailActionListener;

/**
 * Once the viewer reports the action, the loader is hidden.
 */
public final class DocumentFinishListener implements DetailActionListener {
    public final CocoDocumentActivity activity;

    public DocumentFinishListener(CocoDocumentActivity cocoDocumentActivity) {
        this.activity = cocoDocumentActivity;
    }

    @Override
    final public void onAction() {
        this.activity.hideLoading2();
    }
}
