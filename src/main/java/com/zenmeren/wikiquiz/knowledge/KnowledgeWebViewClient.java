/*
 * Keeps the knowledge WebView on the app's own web services. URLs starting with the application's
 * webServicesUrl load in place. For any other URL, shouldOverrideUrlLoading returns true, so the
 * WebView does not load it and nothing here opens it elsewhere. The page start and finish hooks do
 * nothing.
 */
package com.zenmeren.wikiquiz.knowledge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.holder.AppHolder;

import com.zenmeren.wikiquiz.WikiQuizApplication;

public final class KnowledgeWebViewClient extends WebViewClient {

    @Override
    @SuppressWarnings("deprecation")
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        boolean override;
        if (url.startsWith(((WikiQuizApplication) AppHolder.application).webServicesUrl)) {
            override = false;
        } else {
            override = true;
        }
        return override;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
    }
}
