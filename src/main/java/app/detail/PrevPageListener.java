package app.detail;

import app.listeners.PageNavListener;

import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;

/**
 * Moves the PDF view back one page from the activity's current position.
 */
public final class PrevPageListener implements PageNavListener {
    public final WebDetailActivity activity;

    public PrevPageListener(WebDetailActivity webDetailActivity) {
        this.activity = webDetailActivity;
    }

    @Override
    public final void onNavigate() {
        WebDetailActivity webDetailActivity = this.activity;
        // Clamped at 0 so going back from the first page stays on page 0.
        webDetailActivity.pdfView.jumpTo(Math.max(0, webDetailActivity.currentPosition - 1));
    }
}
