/*
 * Handles editor actions on the URL field. On Done or Enter it hides the keyboard and the error
 * controls, shows loading, and sends a ContentRequest for the typed text, parsed by
 * GameResponseParser(1), with the activity receiving the result.
 */
package app.obravex;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenmeren.wikiquiz.obravex.AddObraVexActivity;

import app.content.ContentRequest;
import app.content.GameResponseParser;

import app.util.KeyboardUtils;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final AddObraVexActivity activity;

    public EditorActionListener(AddObraVexActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        // The event is null for IME actions, so it is checked before its key is read; only the
        // key-down half of Enter counts, so one press sends one request.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            KeyboardUtils.hideKeyboard(this.activity);
            activity.clearButton.setVisibility(View.GONE);
            activity.urlErrorText.setVisibility(View.GONE);
            activity.showLoading2();
            activity.executeRequest(new ContentRequest(activity.urlInput.getText().toString()),
                    new GameResponseParser(1), activity);
            handled = true;
        }
        // True consumes the action; any other action is left to default handling.
        return handled;
    }
}
