/*
 * Runs the activity's document search when the search field reports the keyboard's Search or Done
 * action, or an Enter key press.
 */
package search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenmeren.wikiquiz.search.SearchActivity;

import app.util.KeyboardUtils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the key-down Enter event matches, so one press starts one search; event is null for
        // plain IME actions, hence the null check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || event != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            SearchActivity searchActivity = activity;
            int defaultPosition = SearchActivity.DEFAULT_POSITION;
            // The keyboard is hidden before searching, and returning true consumes the action.
            KeyboardUtils.hideKeyboard(searchActivity);
            activity.searchDocuments();
            return true;
        }
        return false;
    }
}
