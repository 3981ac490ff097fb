package app.detail;

import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;

/**
 * Once the PDF is first drawn, moves it to the page before the activity's current position.
 */
public final class PrevPageListener implements OnRenderListener {
    public final WebDetailActivity activity;

    public PrevPageListener(WebDetailActivity webDetailActivity) {
        this.activity = webDetailActivity;
    }

    @Override
    public final void onInitiallyRendered(int nbPages) {
        WebDetailActivity webDetailActivity = this.activity;
        // Clamped at 0 so going back from the first page stays on page 0.
        webDetailActivity.pdf.jumpTo(Math.max(0, webDetailActivity.currentPosition - 1));
    }
}
