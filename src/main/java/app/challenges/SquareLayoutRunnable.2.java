package app.challenges;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Class SquareLayoutRunnable.
 * Makes the knowledge web view as tall as it is wide
 */

final class SquareLayoutRunnable implements Runnable {

    private final PlayFragment fragment;

    SquareLayoutRunnable(PlayFragment playFragment) {
        super();
        this.fragment = playFragment;
    }

    @Override
    public void run() {
        WebView webView = fragment.knowledgeWebView;
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        params.height = webView.getWidth();
        webView.setLayoutParams(params);
    }
}
