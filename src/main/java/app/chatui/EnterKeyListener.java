package app.chatui;

import android.view.KeyEvent;
import android.view.View;

import com.zenmeren.wikiquiz.chat.ChatFragment;
import app.util.KeyboardUtils;

/**
 * Enter key listener used to run a search with the text of the search field.
 *
 * <p>See the {@link ChatFragment} definition
 * and its usage(s) for more details.
 *
 * @see View.OnKeyListener
 */
public final class EnterKeyListener implements View.OnKeyListener {

    public final ChatFragment fragment;

    public EnterKeyListener(ChatFragment chatFragment) {
        fragment = chatFragment;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        ChatFragment chatFragment = fragment;
        int defaultRoomType = ChatFragment.DEFAULT_ROOM_TYPE;

        // Only key down for Enter triggers the search, so the key up of the same press does not
        // search twice.
        boolean enter = keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_ENTER;
        if (enter) {
            chatFragment.isLoadingHistory = true;
            if (chatFragment.y() != null)
                KeyboardUtils.hideKeyboardFrom(chatFragment.y(), chatFragment.searchField);
            chatFragment.searchUsers(chatFragment.searchField.getText().toString());
        }
        // Returns true only for the handled Enter press, so other keys reach the field.
        return enter;
    }
}
