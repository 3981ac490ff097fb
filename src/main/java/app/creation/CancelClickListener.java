/*
 * Cancels the uploader's current document by clearing documentLoading, moving it back to upload
 * step 1 and calling resetState, in that order.
 */
package app.creation;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
	public final DocumentUploader uploader;

	public CancelClickListener(DocumentUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void onClick(View view) {
		DocumentUploader docUploader = this.uploader;
		docUploader.documentLoading = false;
		this.uploader.setUploadStep(1);
		this.uploader.resetState();
	}
}
