/*
 * Clears documentLoading and returns the uploader to step 1. Only when isEmbedded is set does it
 * hand pendingResult to parentCallback and then call resetState, so a non-embedded uploader keeps
 * its state.
 */
package app.creation;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
	public final DocumentUploader uploader;

	public ConfirmClickListener(DocumentUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void onClick(View view) {
		DocumentUploader docUploader = this.uploader;
		docUploader.documentLoading = false;
		this.uploader.setUploadStep(1);
		if (this.uploader.isEmbedded) {
			DocumentUploader docUploader2 = this.uploader;
			docUploader2.parentCallback.showResult(docUploader2.pendingResult);
			this.uploader.resetState();
		}
	}
}
