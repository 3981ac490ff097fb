/*
 * Runnable that decodes the image file at path and sets it on the uploader's placePicture; it
 * touches the view directly, so it belongs on the UI thread.
 */
package app.creation;

import android.graphics.BitmapFactory;

public final class ImageLoadRunnable implements Runnable
{
	public final DocumentUploader fragment;

	public final String path;

	public ImageLoadRunnable(final DocumentUploader fragment, final String path) {
		super();
		this.fragment = fragment;
		this.path = path;
	}

	@Override
	public final void run() {
		this.fragment.placePicture.setImageBitmap(BitmapFactory.decodeFile(this.path));
	}
}
