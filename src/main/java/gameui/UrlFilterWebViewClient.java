/*
 * WebViewClient whose only active hook compares each navigated URL with the application's
 * webServicesUrl; page start and finish callbacks do nothing.
 */
package gameui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import addquestion.BaseTranslatedActivity;

/**
 * Loads inside the WebView only URLs that start with the web services address.
 */
public final class UrlFilterWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true cancels the navigation, so any URL on another host is not loaded;
        // BaseTranslatedActivity.instance must be a WikiQuizApplication for the cast.
        return !url.startsWith(((WikiQuizApplication) BaseTranslatedActivity.instance).webServicesUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }
}
