/*
 * Keeps a WebView on the app's web services address. A URL starting with the application's
 * webServicesUrl loads normally, and any other URL is reported as handled and so is not loaded in
 * the view.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.socket.SocketHelper;

import addquestion.BaseTranslatedActivity;

public final class LinkOverrideWebViewClient extends WebViewClient {
    @Override
    public final void onPageFinished(WebView webView, String str) {
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        SocketHelper socketHelper = WikiQuizApplication.appComponent;
        // Returning true tells the WebView the host handled the URL, and since nothing else
        // happens here the navigation is dropped.
        return !str.startsWith(((WikiQuizApplication) BaseTranslatedActivity.instance).webServicesUrl);
    }
}
