/*
 * Re-runs the owner's availability check after every text edit. The result is ignored here, so
 * only what the check does to the owner matters, and the other two callbacks do nothing.
 */
package app.document.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextChangeWatcher implements TextWatcher {
    public final ShareLinkController owner;

    public TextChangeWatcher(ShareLinkController owner) {
        this.owner = owner;
    }

    @Override public final void afterTextChanged(Editable editable) {
        owner.isAvailable();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
}
