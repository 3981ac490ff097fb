/*
 * Listens for the PDF viewer's load-complete event and does nothing with it; nbPages is ignored.
 */
package callbacks;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

/**
 * Load listener of the PDF viewer of the web detail screen; the screen needs nothing once the
 * pages are loaded.
 */
public final class PdfLoadCallback implements OnLoadCompleteListener {
    @Override
    public final void loadComplete(int nbPages) {
    }
}
