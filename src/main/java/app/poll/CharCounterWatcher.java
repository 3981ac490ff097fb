/*
 * Keeps the free-text remaining-character counter and the validate button in step with what the
 * user types into the answer field.
 */
package app.poll;

import android.text.Editable;
import android.text.TextWatcher;

public final class CharCounterWatcher implements TextWatcher {
    public final QuestionScreen fragment;

    public CharCounterWatcher(QuestionScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Reads the field itself rather than the callback's sequence. Remaining is answer length
        // minus typed length, e.g. 5 minus 2 shows "3"; typing past the answer length shows a
        // negative number.
        int length = fragment.screen.getFreeTextEditText().getText().toString().length();
        fragment.screen.getFreeTextCountText().setText(String.valueOf(fragment.currentQuestion.getAnswer().length() - length));
        // Validation is enabled only once at least one character is typed.
        fragment.screen.getFreeTextValidateButton().setEnabled(length != 0);
    }
}
