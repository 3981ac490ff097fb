/*
 * Receives the image picker's result for an ExternalAssetUploader. A saved path is handed to the
 * host on the uploader's handler and closes any open random-images or chooser dialog. A failure
 * shows a short toast.
 */
package app.ui;

import android.widget.Toast;

import com.iseazy.esgapp.R;

public final class ImagePickCallback implements PhotoManager.PhotoListener
{
	public final ExternalAssetUploader	owner;

	public ImagePickCallback(final ExternalAssetUploader owner)
	{
		this.owner = owner;
	}

	@Override public final void onImageSaved(final String path)
	{
		this.owner.handler.post(new Runnable() {
			@Override public final void run()
			{
				// The saved local path is passed to the host through onAssetFailed.
				ImagePickCallback.this.owner.host.onAssetFailed(path);
				if (ImagePickCallback.this.owner.randomImagesDialog != null) ImagePickCallback.this.owner.randomImagesDialog.dismiss();
				if (ImagePickCallback.this.owner.assetDialog != null) ImagePickCallback.this.owner.assetDialog.dismiss();
			}
		});
	}

	@Override
	public final void onError()
	{
		// Shown directly on the calling thread, unlike the success path, which is posted to the
		// handler.
		Toast.makeText(this.owner.context, this.owner.context.getResources().getText(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN), Toast.LENGTH_SHORT).show();
	}
}
