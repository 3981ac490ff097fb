package app.detail;

import app.listeners.DetailActionListener;

import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;

/**
 * Forwards a detail action to the activity and then hides the system UI.
 */
public final class WebDetailActionListener implements DetailActionListener {
    public final WebDetailActivity activity;

    public WebDetailActionListener(WebDetailActivity webDetailActivity) {
        this.activity = webDetailActivity;
    }

    @Override
    public final void onAction() {
        // Runs before hideSystemUi; the two calls stay in this order.
        this.activity.c();
        this.activity.hideSystemUi();
    }
}
