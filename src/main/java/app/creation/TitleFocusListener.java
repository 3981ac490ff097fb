/*
 * Focus listener on the uploader's title field: when focus leaves and the trimmed title is empty,
 * it copies the URL field into it, so a title of "  " becomes the URL.
 */
package app.creation;

import android.view.View;

import app.util2.StringUtils;

public final class TitleFocusListener implements View.OnFocusChangeListener
{
	public final DocumentUploader fragment;

	@Override
	public final void onFocusChange(final View view, final boolean hasFocus) {
		// fall back to the URL when the title was left empty
		if (!hasFocus && StringUtils.isEmpty(this.fragment.nameInput.getText().toString().trim())) {
			this.fragment.nameInput.setText(this.fragment.urlInput.getText());
		}
	}

	public TitleFocusListener(final DocumentUploader fragment) {
		super();
		this.fragment = fragment;
	}
}
