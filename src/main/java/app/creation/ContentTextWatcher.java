/*
 * Text watcher that asks the owning DocumentUploader to check its form again through isAvailable
 * after each edit; the two earlier hooks do nothing.
 */
package app.creation;

import android.text.Editable;
import android.text.TextWatcher;

public final class ContentTextWatcher implements TextWatcher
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
		// This hook runs once the Editable already holds the new text, so anything isAvailable
		// reads from this field is up to date.
		this.fragment.isAvailable();
	}

	public ContentTextWatcher(final DocumentUploader fragment) {
		super();
		this.fragment = fragment;
	}
}
