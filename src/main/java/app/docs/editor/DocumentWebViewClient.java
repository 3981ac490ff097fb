/*
 * Drives the WebView that shows a document, sending office files through the Google Docs viewer.
 * Viewer URLs load directly, other URLs are rewrapped for office documents, blank viewer pages are
 * retried against the activity's pageIndex and pageLimit, and load errors show a message and close
 * the screen.
 */
package app.docs.editor;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.TranslationUtils;
import com.zenmeren.wikiquiz.docs.coco.CocoDocumentActivity;
import com.iseazy.esgapp.R;

import java.net.URISyntaxException;

public final class DocumentWebViewClient extends WebViewClient {
    public final CocoDocumentActivity activity;

    public DocumentWebViewClient(CocoDocumentActivity cocoDocumentActivity) {
        this.activity = cocoDocumentActivity;
    }

    @Override
    final public void onPageFinished(WebView webView, String string2) {
        // The document viewer sometimes loads an empty page; reload a limited number of times
        if (this.activity.isOfficeDocument() && string2.toLowerCase().startsWith("https://docs.google.com/gview?") && webView.getTitle().equals("")) {
            // pageIndex on the activity is the retry counter, so it survives reloads. Because the
            // test is <=, a counter starting at 0 with a pageLimit of 3 allows four reloads before
            // the error is shown.
            int pageIndex = this.activity.pageIndex;
            if (pageIndex <= this.activity.pageLimit) {
                pageIndex++;
                this.activity.pageIndex = pageIndex;
                webView.reload();
            }
            else {
                this.activity.showTitledMessageAndFinish(this.activity, TranslationUtils.getTranslation(R.string.TR_TITULO_ALERTA_ERROR), TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }
        }
        else {
            // Any other finished page hides the loader and sets the background to -1, opaque
            // white. This includes a titled viewer page or a page of a non-office document.
            this.activity.hideLoading2();
            this.activity.webView.setBackgroundColor(-1);
        }
    }

    /**
     * Any load error shows the error alert and ends the activity, with no retry.
     */
    @Override
    final public void onReceivedError(WebView webView, int n, String string2, String string3) {
        super.onReceivedError(webView, n, string2, string3);
        this.activity.showTitledMessageAndFinish(this.activity, TranslationUtils.getTranslation(R.string.TR_TITULO_ALERTA_ERROR), TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
    }

    @Override
    final public boolean shouldOverrideUrlLoading(WebView webView, String string2) {
        // The prefix check ignores case. Returning false lets the WebView load viewer URLs itself.
        if (string2.toLowerCase().startsWith("https://docs.google.com/gview?")) {
            if (string2.startsWith("intent://")) {
                Intent intent = null;
                try {
                    intent = Intent.parseUri(string2, 1);
                }
                catch (URISyntaxException uRISyntaxException) {
                    uRISyntaxException.printStackTrace();
                }
                if (intent != null) {
                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                    if (fallbackUrl != null) {
                        this.activity.webView.loadUrl(fallbackUrl);
                        return true;
                    }
                }
            }
            return false;
        }
        // No other URL is loaded as it is. For office documents the URL is percent-encoded and
        // passed as the url parameter of an embedded gview URL, which is loaded instead. For other
        // documents the navigation is simply dropped.
        if (this.activity.isOfficeDocument()) {
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(string2));
        }
        return true;
    }
}
