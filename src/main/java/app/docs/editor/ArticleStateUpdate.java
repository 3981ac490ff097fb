/*
 * Applies a state string to CreateArticleActivity and then updates its save button. The activity's
 * resultPending and wasStopped flags make each waiting state act only once. A later state that
 * arrives while either flag is set clears both flags and reloads the web view. The save button
 * becomes clickable, in the primary color, only when connectionState is CONNECTED and connected is
 * true; otherwise it turns gray and unclickable.
 */
package app.docs.editor;

import android.content.Intent;

import app.dialog.RandomImagesDialog;
import app.ui.ExternalAssetUploader;

import com.zenmeren.wikiquiz.obravex.AddObraVexActivity;
import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;
import com.iseazy.esgapp.R;

public final class ArticleStateUpdate implements Runnable {
    public final CreateArticleActivity activity;
    public final String state;
    public final String assetUrl;
    public final String connectionState;
    public final boolean connected;

    public ArticleStateUpdate(CreateArticleActivity activity, String state, String assetUrl, String connectionState, boolean connected) {
        this.activity = activity;
        this.state = state;
        this.assetUrl = assetUrl;
        this.connectionState = connectionState;
        this.connected = connected;
    }

    @Override
    public void run() {
        // Image-waiting states act only while no result is pending. The flag is set first so that
        // a repeat of the state is ignored. The asset URL is handed to the editor view before
        // either dialog or progress is shown.
        if (!this.activity.resultPending && (this.state.equals("WAITING_ASSET_IMAGE") || this.state.equals("WAITING_ASSET_RANDOM_IMAGE"))) {
            this.activity.resultPending = true;
            this.activity.editorView.assetUrl = this.assetUrl;
            if (this.state.equals("WAITING_ASSET_RANDOM_IMAGE")) {
                ExternalAssetUploader uploader = this.activity.editorView;
                uploader.randomImagesDialog = new RandomImagesDialog(uploader.context, uploader, uploader.imageTarget, uploader.assetUrl);
            } else
                this.activity.editorView.showProgressDialog();
        } else if (!this.activity.wasStopped && this.state.equals("WAITING_EXTERNAL_CONTENT")) {
            CreateArticleActivity createArticleActivity1 = this.activity;
            createArticleActivity1.wasStopped = true;
            createArticleActivity1.webView.performHapticFeedback(16, 2);
            Intent intent2 = new Intent(this.activity, AddObraVexActivity.class);
            intent2.putExtra("is_article", true);
            this.activity.startActivityForResult(intent2, 8748);
        } else if (this.activity.resultPending || this.activity.wasStopped) {
            this.activity.resultPending = false;
            this.activity.wasStopped = false;
            this.activity.webView.reload();
        }
        // The save button check runs after every state, whichever branch ran above.
        if (this.connectionState.equals("CONNECTED") && this.connected) {
            this.activity.saveButton.setClickable(true);
            this.activity.saveButton.setTextColor(this.activity.appSettings.getPrimaryColor());
            return;
        }
        this.activity.saveButton.setClickable(false);
        this.activity.saveButton.setTextColor(this.activity.getResources().getColor(R.color.gray));
    }
}
