package app.lists.swipe;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenmeren.wikiquiz.lists.ListActivity;

import app.util.KeyboardUtils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final ListActivity activity;

    public SearchEditorActionListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // The action id is checked first; the Enter check reads the event, so it only runs
        // when an event is present.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            KeyboardUtils.hideKeyboard(activity);
            // A new search restarts paging from the first page.
            activity.offset = 0;
            activity.loadData();
            handled = true;
        }
        return handled;
    }
}
