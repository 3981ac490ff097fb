package app.document.ui;

import android.content.Context;

import app.ui.Navigator;

import pdflink.LinkHandlerBase;

import com.github.barteksc.pdfviewer.PDFView;

import pdfmodel.LinkTapEvent;

public final class PdfLinkHandler extends LinkHandlerBase {

    public Context context;
    public PDFView pdfView;

    public PdfLinkHandler(Context context, PDFView pdfView) {
        super(pdfView);
        this.pdfView = pdfView;
        this.context = context;
    }

    @Override
    public final void handleLinkTap(LinkTapEvent event) {
        String uri = event.link.getUri();
        // A link URI is preferred over a page jump; a link with neither does nothing.
        Integer page = event.link.getDestPageIdx();
        if (uri != null && !uri.isEmpty()) {
            Navigator.openUrl(context, uri);
        } else if (page != null){
            pdfView.jumpTo(page);
        }
    }
}
