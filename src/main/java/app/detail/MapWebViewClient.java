/*
 * WebView client for the map tab: it keeps in the WebView only URLs under the application's web
 * services base, and its page-start and page-finish callbacks do nothing.
 */
package app.detail;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.holder.AppHolder;

import com.zenmeren.wikiquiz.WikiQuizApplication;

public final class MapWebViewClient extends WebViewClient {

    public MapWebViewClient() {
        super();
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
    }

    // Links outside the web services URL are not loaded in the WebView.
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the WebView load the URL itself. Only a string prefix is tested.
        return !url.startsWith(((WikiQuizApplication) AppHolder.application).webServicesUrl);
    }
}
