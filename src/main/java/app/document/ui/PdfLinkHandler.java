/*
 * Handles taps on links in a PDF view: a non-empty URI is opened through the navigator, otherwise
 * a destination page index makes the view jump to that page, and a link with neither does nothing.
 */
package app.document.ui;

import android.content.Context;

import app.ui.Navigator;

import com.github.barteksc.pdfviewer.link.DefaultLinkHandler;

import com.github.barteksc.pdfviewer.PDFView;

import com.github.barteksc.pdfviewer.model.LinkTapEvent;

public final class PdfLinkHandler extends DefaultLinkHandler {

    public Context context;
    public PDFView pdfView;

    public PdfLinkHandler(Context context, PDFView pdfView) {
        super(pdfView);
        this.pdfView = pdfView;
        this.context = context;
    }

    @Override
    public final void handleLinkEvent(LinkTapEvent event) {
        String uri = event.getLink().getUri();
        Integer page = event.getLink().getDestPageIdx();
        if (uri != null && !uri.isEmpty()) {
            Navigator.openUrl(context, uri);
        } else if (page != null){
            pdfView.jumpTo(page);
        }
    }
}
