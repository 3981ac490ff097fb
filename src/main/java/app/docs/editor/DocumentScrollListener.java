package app.docs.editor;

import com.zenmeren.wikiquiz.docs.coco.CocoDocumentActivity;
import viewer.PageNavListener;

/**
 * Every navigation event sends the PDF view back to page 0.
 */
public final class DocumentScrollListener implements PageNavListener {
    public final CocoDocumentActivity activity;

    public DocumentScrollListener(CocoDocumentActivity cocoDocumentActivity) {
        this.activity = cocoDocumentActivity;
    }

    @Override
    final public void onNavigate() {
        this.activity.pdfView.jumpTo(0);
    }
}
