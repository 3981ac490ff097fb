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
        // A null event only works when the action id matches first; the Enter check reads the
        // event, so a null there would throw.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                event.getAction() == KeyEvent.ACTION_DOWN &&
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
