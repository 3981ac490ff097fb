/*
 * On click, shows loading through the sheet's context, which must implement ProgressHost. Then it
 * builds a RandomImagesDialog from the editor controller's context, image target and asset URL,
 * and stores the dialog on that controller.
 */
package app.docs.editor;

import android.view.View;

import app.dialog.RandomImagesDialog;
import app.ui.ExternalAssetUploader;

public final class StartUploadClickListener implements View.OnClickListener {
    public final DocumentEditorSheet owner;

    public StartUploadClickListener(DocumentEditorSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((DocumentEditorSheet.ProgressHost)this.owner.context).showLoading();
        ExternalAssetUploader uploader = this.owner.editorController;
        uploader.randomImagesDialog = new RandomImagesDialog(uploader.context, uploader, uploader.imageTarget, uploader.assetUrl);
    }
}
