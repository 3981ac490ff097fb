/*
 * Gives access to a media screen's views: root, content, video surface, container, button, title,
 * footer and control menu. It also declares actions to clear state, dismiss and retry.
 */
package app.contracts;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import app.video.player.MediaControlView;

public interface ScreenViews {
    View getRootView();
    View getContentView();
    SurfaceView getSurfaceView();

    ViewGroup getContainer();

    View getButtonView();
    View getTitleView();
    View getFooterView();

    void clearState();
    MediaControlView getMenu();

    void dismiss();
    void onRetry();
}
