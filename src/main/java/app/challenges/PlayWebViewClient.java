package app.challenges;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.holder.ApplicationHolder;
import com.zenmeren.wikiquiz.WikiQuizApplication;

/**
 * Class PlayWebViewClient.
 * Only lets the web view follow URLs of the web services host
 */

public final class PlayWebViewClient extends WebViewClient {

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
    }

    /**
     * Returning true blocks navigation inside the web view. Only URLs starting with the web
     * services URL load there.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return !url.startsWith(((WikiQuizApplication) ApplicationHolder.instance).webServicesUrl);
    }
}
