/*
 * Photo listener for the uploader that passes a saved image to the photo editor instead of showing
 * it; on error it shows a toast, clears documentLoading and goes back to upload step 1.
 */
package app.creation;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.ui.PhotoManager;

import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.iseazy.esgapp.R;

public final class PhotoCaptureCallback implements PhotoManager.PhotoListener
{
	public final DocumentUploader fragment;

	@Override
	public final void onError() {
		final Context context = this.fragment.context;
		Toast.makeText(context, context.getResources().getText(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN), Toast.LENGTH_SHORT).show();
		this.fragment.documentLoading = false;
		this.fragment.setUploadStep(1);
	}

	@Override
	public final void onImageSaved(final String path) {
		// fragment.context has to be an Activity here, or the cast throws.
		PhotoEditorActivity.open((Activity)this.fragment.context, path);
	}

	public PhotoCaptureCallback(final DocumentUploader fragment) {
		super();
		this.fragment = fragment;
	}
}
