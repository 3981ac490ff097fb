/*
 * Starts a fresh search from the external-asset activity's search field when the keyboard sends a
 * search or done action, or an Enter key press.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenmeren.wikiquiz.utils.ExternalAssetActivity;

import app.util.KeyboardUtils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener
{
	public final ExternalAssetActivity	activity;

	public SearchEditorActionListener(final ExternalAssetActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event)
	{
		// Enter counts only on key-down, so its key-up does not search a second time; event is
		// null for plain keyboard actions, so it is checked first.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
			|| actionId == EditorInfo.IME_ACTION_DONE
			|| event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
		{
			// Resetting to page 0 and storing the query lets InfiniteScrollListener request later
			// pages of this same search.
			this.activity.pageIndex = 0;
			KeyboardUtils.hideKeyboard(this.activity);
			this.activity.query = this.activity.searchField.getText().toString();
			ExternalAssetActivity.startSearch(this.activity, 0, this.activity.searchField.getText().toString());
			// Returning true consumes the action so the keyboard does nothing further with it.
			return true;
		}
		return false;
	}
}
