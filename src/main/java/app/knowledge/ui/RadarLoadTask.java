/*
 * Runnable that loads the radar page into the activity's WebView, then advances the activity's
 * view state and mode.
 */
package app.knowledge.ui;

import android.view.View;

import com.zenmeren.wikiquiz.knowledge.MyKnowledgeActivity;

public final class RadarLoadTask implements Runnable {

    public final MyKnowledgeActivity activity;
    public final String url;

    public RadarLoadTask(MyKnowledgeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        // It changes views, so it has to run on the UI thread.
        activity.webView.setInitialScale(1);
        activity.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        activity.webView.loadUrl(url);
        // Step the view state back from 2, forward otherwise
        if (activity.viewState == 2) {
            --activity.viewState;
        } else {
            activity.viewState++;
        }
        // At state 2 the previous mode is recorded as RADAR and the secondary toolbar shown unless
        // mode is already RADAR; otherwise mode becomes RADAR.
        if (activity.viewState == 2) {
            activity.previousMode = "RADAR";
            if (!activity.mode.equals("RADAR")) {
                activity.secondaryToolbar.setVisibility(View.VISIBLE);
            }
        } else {
            activity.mode = "RADAR";
        }
    }
}
