/*
 * Video picker callback for the uploader: a non-empty path is stored as videoPath, the static
 * uploadType becomes VIDEO for every uploader, and parentCallback.onBack runs; an empty path is
 * ignored, and an error clears documentLoading and goes back to step 1.
 */
package app.creation;

import app.ui.VideoPicker;

import content.ContentType;

import app.util2.StringUtils;

public final class VideoCaptureCallback implements VideoPicker.PickerCallback
{
	public final DocumentUploader fragment;

	@Override
	public final void onVideoPicked(final String path) {
		if (!StringUtils.isEmpty(path)) {
			this.fragment.videoPath = path;
			DocumentUploader.uploadType = ContentType.VIDEO;
			this.fragment.parentCallback.onBack();
		}
	}

	@Override
	public final void onPickError() {
		this.fragment.documentLoading = false;
		this.fragment.setUploadStep(1);
	}

	public VideoCaptureCallback(final DocumentUploader fragment) {
		super();
		this.fragment = fragment;
	}
}
