/*
 * Each click passes the image site's home page address to Navigator.openUrl, with the activity as
 * context. The listener keeps no other state.
 */
package app.ui;

import android.view.View;

import com.zenmeren.wikiquiz.utils.ExternalAssetActivity;

/** Opens the site of the image source that the picker searches. */
public final class UnsplashLinkListener implements View.OnClickListener {
    public final ExternalAssetActivity activity;

    public UnsplashLinkListener(ExternalAssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.openUrl(activity, "https://unsplash.com");
    }
}
