/*
 * Squares the challenge activity's progress web view to its shorter side, records the measured
 * size on the activity, shows loading and starts an assets request handled by
 * ChartLoaderCallbacks(0).
 */
package gameui;

import android.view.ViewGroup;

import app.assets.AssetsRequest;
import app.assets.ChartLoaderCallbacks;

import com.zenmeren.wikiquiz.play.ChallengeGameActivity;

public final class SquareLayoutRunnable implements Runnable {

    public final ChallengeGameActivity activity;

    public SquareLayoutRunnable(ChallengeGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int ww = activity.progressWebView.getWidth();
        int wh = activity.progressWebView.getHeight();
        // Make the view square using its smaller side
        ViewGroup.LayoutParams progressLayoutParams = activity.progressWebView.getLayoutParams();
        if (ww > wh) {
            progressLayoutParams.width = wh;
        } else {
            progressLayoutParams.height = ww;
        }
        activity.progressWebView.setLayoutParams(progressLayoutParams);
        // Stores the sizes measured before squaring: an 800x600 view becomes 600 wide, but
        // chartPointsFirst gets 800 and chartPointsSecond gets 600.
        activity.chartPointsFirst = ww;
        activity.chartPointsSecond = wh;
        activity.showLoading2();
        AssetsRequest request = new AssetsRequest();
        activity.executeRequest(request, new ChartLoaderCallbacks(0), activity);

    }
}
