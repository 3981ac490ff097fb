/*
 * Photo listener for the uploader that shows a saved image in placePicture and marks it as the
 * media to upload; on error it shows a toast, clears documentLoading and sends the uploader back
 * to step 1.
 */
package app.creation;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import app.ui.PhotoManager;

import com.iseazy.esgapp.R;

public final class ImageCaptureCallback implements PhotoManager.PhotoListener
{
	public final DocumentUploader fragment;

	@Override
	public final void onImageSaved(final String path) {
		// Only the bitmap update is posted to uiHandler; mediaPath and resizeEnabled are set right
		// away, before the posted decode runs.
		this.fragment.uiHandler.post((Runnable)new Runnable() {
			@Override
			public final void run() {
				ImageCaptureCallback.this.fragment.placePicture.setImageBitmap(BitmapFactory.decodeFile(path));
			}
		});
		this.fragment.mediaPath = path;
		this.fragment.resizeEnabled = true;
	}

	@Override
	public final void onError() {
		final Context context = this.fragment.context;
		Toast.makeText(context, context.getResources().getText(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN), Toast.LENGTH_SHORT).show();
		this.fragment.documentLoading = false;
		this.fragment.setUploadStep(1);
	}

	public ImageCaptureCallback(final DocumentUploader fragment) {
		super();
		this.fragment = fragment;
	}
}
