/*
 * setupViews configures the web view and loads contentUrl() once. refreshContent and
 * onDocumentReloaded load it again, always through contentUrl(), so a subclass only has to
 * override that one method to change what is shown. The back key walks the web history before
 * leaving the screen.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.detail.DocumentDetailActivity;
import app.model.ContentItem;
import app.model.Course;

import com.iseazy.esgapp.R;

/**
 * An external document: its page is shown in a web view, which needs the connection that
 * DocumentNavigator checks before it opens this screen.
 */
public class ExternalDocDetailActivity extends DocumentDetailActivity {
    public WebView webView;

    /** The address that the web view shows. */
    public String contentUrl() {
        // The default; ArticleDetailActivity and ObraVexDetailActivity override it, and every load
        // below calls it.
        return document.getUrl();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setupViews() {
        super.setupViews();
        webView = findViewById(R.id.web_activity_browser);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Overview mode together with the wide viewport makes a page laid out for a wider screen
        // fit the view's width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Links stay inside the screen instead of leaving for a browser.
        webView.setWebViewClient(new WebViewClient());
        // The shared web layout also contains a PDF view, which is hidden here.
        findViewById(R.id.pdfView).setVisibility(View.GONE);
        webView.loadUrl(contentUrl());
    }

    @Override
    public final void refreshContent() {
        // Reloads from contentUrl(), so the subclass's address is used here too.
        webView.loadUrl(contentUrl());
    }

    @Override
    public final void onDocumentReloaded() {
        // A reloaded document may have a new address, so it is read again.
        webView.loadUrl(contentUrl());
    }

    /**
     * Progress updates change nothing on a web page.
     */
    @Override
    public final void onUpdate(ContentItem document, long complete) {
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public final int getLayoutResId2() {
        return R.id.activity_web;
    }

    @Override
    public final Course getPagerAdapter() {
        // No pager adapter: the page is a single web view.
        return null;
    }

    @Override
    public final View getBottomSheetView() {
        return webView;
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous web page while there is one; only then does the screen close.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
