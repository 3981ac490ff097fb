/*
 * Runs the document search when the keyboard's search or done action fires, or when Enter is
 * pressed down; other editor actions return false and are left to default handling.
 */
package app.document.ui;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import addquestion.BaseTranslatedActivity;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final DocumentFragment fragment;

    public SearchEditorActionListener(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Only a visible, non-empty search box switches the action icon to a gray close icon
            // and marks the search as active; an empty box still reloads without changing that
            // state.
            if (fragment.searchVisible && fragment.searchEditText != null && fragment.searchEditText.getText().length() > 0) {
                fragment.searchActionIcon.setImageDrawable(((WikiQuizApplication) BaseTranslatedActivity.instance).getResources().getDrawable(R.drawable.ic_close));
                fragment.searchActionIcon.setColorFilter(new PorterDuffColorFilter(fragment.getContext().getResources().getColor(R.color.colorGray), android.graphics.PorterDuff.Mode.SRC_IN));
                fragment.searchActive = true;
            }
            fragment.loadDocuments(false, null, null);
            // Consumes the event so the editor does not handle it further.
            return true;
        }
        return false;
    }
}
