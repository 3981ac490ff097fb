/*
 * WebView client for the article editor page. A finished load hides the activity's second loader,
 * a load error shows a translated error alert, and navigation is limited to the app's web services
 * URL.
 */
package app.docs.editor;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.holder.AppHolder;
import app.ui.TranslationUtils;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;
import com.iseazy.esgapp.R;

public final class CreateArticleWebViewClient extends WebViewClient {
    public final CreateArticleActivity activity;

    public CreateArticleWebViewClient(CreateArticleActivity createArticleActivity) {
        this.activity = createArticleActivity;
    }

    @Override
    final public void onPageFinished(WebView webView, String string2) {
        this.activity.hideLoading2();
    }

    @Override
    final public void onReceivedError(WebView webView, int n, String string2, String string3) {
        super.onReceivedError(webView, n, string2, string3);
        this.activity.showAlert(this.activity, TranslationUtils.getTranslation(R.string.TR_TITULO_ALERTA_ERROR), TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
    }

    /**
     * Returning true stops the WebView from loading the URL, and nothing else handles it. Only
     * URLs that begin with webServicesUrl open; every other URL is dropped.
     */
    @Override
    final public boolean shouldOverrideUrlLoading(WebView webView, String string2) {
        return !string2.startsWith(((WikiQuizApplication) AppHolder.application).webServicesUrl);
    }
}
