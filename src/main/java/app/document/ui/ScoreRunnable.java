/*
 * Starts a countdown from the document's remaining and minimum times, with the fragment as its
 * receiver, packaged as a Runnable so it can be posted and run later.
 */
package app.document.ui;

import app.model.ContentItem;
import app.ui.CountdownHelper;

public final class ScoreRunnable implements Runnable {
    public final ContentItem document;
    public final DocumentFragment fragment;

    public ScoreRunnable(DocumentFragment fragment, ContentItem document) {
        this.fragment = fragment;
        this.document = document;
    }

    @Override public final void run() {
        CountdownHelper.startCountdown(document.getRemainingTime(), document.getMinimumTime(), fragment);
    }
}
