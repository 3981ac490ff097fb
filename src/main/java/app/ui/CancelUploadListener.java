/*
 * Click handler that finishes the given ExternalAssetActivity, so the picker closes with no image
 * chosen; it keeps a reference to that activity.
 */
package app.ui;

import android.view.View;

import com.zenmeren.wikiquiz.utils.ExternalAssetActivity;

/** Closes the external image picker without choosing. */
public final class CancelUploadListener implements View.OnClickListener {
    public final ExternalAssetActivity activity;

    public CancelUploadListener(ExternalAssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
