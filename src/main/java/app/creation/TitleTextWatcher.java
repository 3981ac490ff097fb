/*
 * Text watcher that calls the uploader's isAvailable after every edit of the field it watches, so
 * the form check runs again; the other two hooks are left empty.
 */
package app.creation;

import android.text.Editable;
import android.text.TextWatcher;

public final class TitleTextWatcher implements TextWatcher
{
	public final DocumentUploader fragment;

	@Override
	public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
	}

	@Override
	public final void afterTextChanged(final Editable editable) {
		// By this point the Editable already holds the changed title, so anything isAvailable
		// reads from it is current.
		this.fragment.isAvailable();
	}

	public TitleTextWatcher(final DocumentUploader fragment) {
		super();
		this.fragment = fragment;
	}
}
