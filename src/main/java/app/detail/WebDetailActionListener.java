package app.detail;

import android.view.MotionEvent;

import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;

/**
 * A tap on the PDF shows the system bars, and then schedules hiding them again.
 */
public final class WebDetailActionListener implements OnTapListener {
    public final WebDetailActivity activity;

    public WebDetailActionListener(WebDetailActivity webDetailActivity) {
        this.activity = webDetailActivity;
    }

    @Override
    public final boolean onTap(MotionEvent e) {
        // Runs before hideSystemUi; the two calls stay in this order.
        this.activity.showSystemUi();
        this.activity.hideSystemUi();
        return true;
    }
}
