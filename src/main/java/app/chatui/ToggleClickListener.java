package app.chatui;

import android.view.View;

import com.zenmeren.wikiquiz.chat.ChatFragment;

/**
 * Listener used to toggle chat options.
 *
 * <p>See the {@link ChatFragment} definition
 * and its usage(s) for more details.
 *
 * @see View.OnClickListener
 */
public final class ToggleClickListener implements View.OnClickListener {

    public final ChatFragment fragment;

    public ToggleClickListener(ChatFragment chatFragment) {
        fragment = chatFragment;
    }

    @Override
    public final void onClick(View view) {
        ChatFragment chatFragment = fragment;
        // The adapter's flag is kept equal to the fragment's before the button, rooms and header
        // are refreshed.
        chatFragment.supportMode = !chatFragment.supportMode;
        chatFragment.chatAdapter.selectable = chatFragment.supportMode;
        chatFragment.updateUnreadBadge();
        chatFragment.loadChatRooms();
        chatFragment.updateSupportHeader();
    }
}
