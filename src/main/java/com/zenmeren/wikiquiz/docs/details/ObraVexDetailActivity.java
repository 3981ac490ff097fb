/*
 * Loads the first external content item's page instead of the document URL, then hides the system
 * bars right after creation and again whenever the window gets focus back.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.os.Bundle;

import app.detail.ImmersiveModeRunnable;
import app.model.LinkPreview;

/**
 * External (ObraVex) content with its own player page (the CONTENT_EXTERNAL extra, a
 * LinkPreview), shown full screen with the system bars hidden.
 */
public class ObraVexDetailActivity extends ExternalDocDetailActivity {
    @Override
    public final String contentUrl() {
        // The document's external content must hold at least one entry, and that entry must be a
        // LinkPreview, or this throws.
        return ((LinkPreview) document.getExternalContent().get(0)).getEighthField();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted to handler10 rather than run at once, so the bars are hidden after onCreate has
        // returned.
        handler10.post(new ImmersiveModeRunnable(this));
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bars come back when a dialog or the keyboard takes the focus.
        if (hasFocus) {
            // Hiding is posted again each time focus returns, so the screen goes back to full
            // screen.
            handler10.post(new ImmersiveModeRunnable(this));
        }
    }
}
