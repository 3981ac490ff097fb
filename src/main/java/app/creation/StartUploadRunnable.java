/*
 * Runnable that moves the uploader to step 2, then tags and disables the send and upload-directly
 * views so neither can be tapped again during this step.
 */
package app.creation;

public final class StartUploadRunnable implements Runnable
{
	public final DocumentUploader fragment;

	@Override
	public final void run() {
		this.fragment.setUploadStep(2);
		this.fragment.sendButton.setTag("startUpload");
		this.fragment.uploadDirectlyView.setTag("startUpload");
		this.fragment.sendButton.setEnabled(false);
		this.fragment.uploadDirectlyView.setEnabled(false);
	}

	public StartUploadRunnable(final DocumentUploader fragment) {
		super();
		this.fragment = fragment;
	}
}
