/*
 * Shows a chart for one document in a WebView tab. onCreateView reads the document id from the
 * arguments, sets up the WebView with caching turned off, shows the loading indicator and starts
 * an AssetsRequest, passing this fragment as the listener. onSuccess then hops onto the handler
 * made in onCreateView and hides the loading indicator. When the "CHART_TOKEN" reply succeeds, it
 * builds a socket URL from the returned token and the document id and loads it. The handler and
 * webView are only set in onCreateView, so a reply must not arrive before the view exists.
 */
package app.detail;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.challenges.TabContentFragment;
import app.ui.SocketUrlBuilder;
import app.ui.TranslationUtils;
import app.util.AppLogger;

import app.assets.AssetsRequest;
import app.assets.ChartLoaderCallbacks;
import chart.ChartResponse;

import com.iseazy.esgapp.R;

import service.ServiceResponse;

public final class MapFragment extends TabContentFragment {
    public Long documentId;
    public Handler handler;
    public WebView webView;

    @Override
    public final void onSuccess(final String tag, final ServiceResponse response) {
        try {
            super.onSuccess(tag, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The handler was built with no Looper argument in onCreateView, so it runs this block on
        // the thread that created the view, where WebView calls are allowed.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                MapFragment.this.hideLoading();

                // A null reply, or a success flag that is false or null, only hides the loading
                // indicator.
                if (response != null && Boolean.TRUE.equals(response.success)) {
                    if ("CHART_TOKEN".equals(tag)) {
                        // The cast assumes every reply tagged "CHART_TOKEN" is a ChartResponse.
                        // Only the token and documentId are supplied; documentId is null if the
                        // fragment had no arguments.
                        String url = SocketUrlBuilder.buildSocketUrl("document", null, null, null, null, null, ((ChartResponse) response).token, documentId);
                        AppLogger.log("CHART_URL: " + url);
                        webView.loadUrl(url);
                    }
                }
            }
        });
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_map;
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
		
		Bundle paramsBundle = getArguments();
        if (paramsBundle != null) {
            // getLong gives 0 when the bundle lacks the key, so documentId is 0 in that case and
            // null only when there is no bundle at all.
            this.documentId = paramsBundle.getLong("DOCUMENT_ID");
        }

        handler = new Handler();
        webView = rootView.findViewById(R.id.webview_knowledge);
		// Clearing the cache and history here, together with the no-cache settings below, means
		// each new view fetches the chart fresh.
		webView.clearCache(true);
		webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollbarFadingEnabled(true);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A scale of 1 percent lets the WebView start fully zoomed out, so with overview mode and
        // a wide viewport the page opens fitted to the view.
        webView.setInitialScale(1);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setWebViewClient(new MapWebViewClient());

        // The indicator is shown before the request starts so that the hideLoading in onSuccess
        // has something to balance.
        showLoading();

        executeRequest(new AssetsRequest(), new ChartLoaderCallbacks(0), this);

        return rootView;
    }
	
    @Override
    public final String getTitle() {
        return TranslationUtils.getTranslation(R.string.TR_MI_MAPA);
    }
}
