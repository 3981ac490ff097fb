/*
 * Handles the device choice: it closes the uploader's chooser dialog when one is set, then starts
 * its photo picker's storage-permission check.
 */
package app.dialog;

import android.view.View;

import app.ui.ExternalAssetUploader;

public final class ChooseDeviceClickListener implements View.OnClickListener {
    public final ChooseAssetDialog.ChooseAssetListener listener;

    @Override
    public final void onClick(View paramView) {
        // The listener must be an ExternalAssetUploader or this cast throws.
        ExternalAssetUploader uploader = (ExternalAssetUploader) this.listener;
        RoundBaseDialog chooserDialog = uploader.chooserDialog;
        if (chooserDialog != null) {
            chooserDialog.dismiss();
        }
        uploader.photoPicker.checkStoragePermission();
    }

    public ChooseDeviceClickListener(ChooseAssetDialog.ChooseAssetListener paramChooseAssetListener) {
        listener = paramChooseAssetListener;
    }
}
