package app.docs.editor;

import com.zenmeren.wikiquiz.docs.coco.CocoDocumentActivity;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

/**
 * Once the PDF is first drawn, the view goes to page 0.
 */
public final class DocumentScrollListener implements OnRenderListener {
    public final CocoDocumentActivity activity;

    public DocumentScrollListener(CocoDocumentActivity cocoDocumentActivity) {
        this.activity = cocoDocumentActivity;
    }

    @Override
    final public void onInitiallyRendered(int nbPages) {
        this.activity.pdfView.jumpTo(0);
    }
}
