/*
 * Each run reapplies a fixed set of system UI visibility flags to the given activity's window
 * decor view; the class keeps no state besides the activity.
 */
package app.detail;

import android.view.View;

import com.zenmeren.wikiquiz.docs.details.ObraVexDetailActivity;

public final class ImmersiveModeRunnable implements Runnable {
    public final ObraVexDetailActivity activity;

    public ImmersiveModeRunnable(ObraVexDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        View decorView = activity.getWindow().getDecorView();
        // Immersive fullscreen: hides the status and navigation bars.
        decorView.setSystemUiVisibility(3846);
    }
}
