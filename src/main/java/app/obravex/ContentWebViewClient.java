/*
 * Web view client for the content-adding screen. It lets the web view load only URLs under the
 * application's web services base URL. When a page finishes, it swaps the loading state for the
 * web view, and when loading fails it shows a translated error alert.
 */
package app.obravex;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.obravex.AddObraVexActivity;
import com.iseazy.esgapp.R;

import app.ui.TranslationUtils;

import app.holder.ApplicationHolder;

public final class ContentWebViewClient extends WebViewClient {
    public final AddObraVexActivity activity;

    public ContentWebViewClient(AddObraVexActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps the web view from loading the URL, so any address not starting with
        // webServicesUrl is blocked there.
        return !url.startsWith(((WikiQuizApplication) ApplicationHolder.application).webServicesUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideLoading2();
        activity.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.showAlert(activity,
                TranslationUtils.getTranslation(R.string.TR_TITULO_ALERTA_ERROR),
                TranslationUtils.getTranslation(R.string.TR_ERROR_CARGANDO_RECURSO));
    }
}
