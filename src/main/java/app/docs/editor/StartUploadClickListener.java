package app.docs.editor;

import android.view.View;

import app.dialog.RandomImagesDialog;
import app.ui.ExternalAssetUploader;

/**
 * Shows the host's loading view, then builds the random-images dialog from the uploader's current
 * target and URL.
 */
public final class StartUploadClickListener implements View.OnClickListener {
    public final DocumentEditorFragment owner;

    public StartUploadClickListener(DocumentEditorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((DocumentEditorFragment.ProgressHost)this.owner.context).showLoading();
        ExternalAssetUploader uploader = this.owner.editorController;
        uploader.randomImagesDialog = new RandomImagesDialog(uploader.context, uploader, uploader.imageTarget, uploader.assetUrl);
    }
}
