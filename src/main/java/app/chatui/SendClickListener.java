package app.chatui;

import android.view.View;

import com.zenmeren.wikiquiz.chat.ChatFragment;
import app.util.KeyboardUtils;

/**
 * Listener used to run a search with the text of the search field.
 *
 * <p>See the {@link ChatFragment} definition
 * and its usage(s) for more details.
 *
 * @see View.OnClickListener
 */
public final class SendClickListener implements View.OnClickListener {

    public final ChatFragment fragment;

    public SendClickListener(ChatFragment chatFragment) {
        fragment = chatFragment;
    }

    @Override
    public final void onClick(View view) {
        ChatFragment chatFragment = fragment;
        // History loading is flagged before the search runs; the keyboard is hidden only if y() is
        // non-null.
        chatFragment.isLoadingHistory = true;
        if (chatFragment.y() != null)
            KeyboardUtils.hideKeyboardFrom(chatFragment.y(), chatFragment.searchField);
        chatFragment.searchUsers(chatFragment.searchField.getText().toString());
    }
}
