/*
 * Load listener given to the PDF view. Whatever the page count, a completed load hides the
 * activity's second loader.
 */
package app.docs.editor;

import com.zenmeren.wikiquiz.docs.coco.CocoDocumentActivity;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

/**
 * Once the PDF has loaded, the loader is hidden.
 */
public final class DocumentFinishListener implements OnLoadCompleteListener {
    public final CocoDocumentActivity activity;

    public DocumentFinishListener(CocoDocumentActivity cocoDocumentActivity) {
        this.activity = cocoDocumentActivity;
    }

    @Override
    final public void loadComplete(int nbPages) {
        this.activity.hideLoading2();
    }
}
