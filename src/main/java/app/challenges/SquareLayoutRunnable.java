/*
 * Makes the fragment's web view square with the smaller of its width and height, then shows
 * loading and starts the assets request. For example, 1080 by 720 becomes 720 by 720, and the side
 * is also stored on the fragment.
 */
package app.challenges;

import android.widget.LinearLayout;

import app.assets.AssetsRequest;
import app.assets.ChartLoaderCallbacks;

public final class SquareLayoutRunnable implements Runnable {
    public final PlayFragment target;

    public SquareLayoutRunnable(PlayFragment target) {
        this.target = target;
    }

    @Override
    public final void run() {
        // Reads laid-out sizes, which are 0 before the first layout pass and would give a 0 by 0
        // view.
        int width = this.target.knowledgeWebView.getWidth();
        int height = this.target.knowledgeWebView.getHeight();
        if (width > height) {
            width = height;
        }
        // The cast assumes the web view's parent is a LinearLayout; other layout params would
        // throw here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.target.knowledgeWebView.getLayoutParams();
        params.height = width;
        params.width = width;
        this.target.knowledgeWebView.setLayoutParams(params);
        this.target.categoryId = width;
        PlayFragment playFragment = this.target;
        playFragment.showLoading();
        playFragment.executeRequest(new AssetsRequest(), new ChartLoaderCallbacks(0), playFragment);
    }
}
