package app.chatui;

import android.view.View;

import app.model.User;
import com.zenmeren.wikiquiz.chat.ChatActivity;
import app.util.KeyboardUtils;

import java.util.ArrayList;

/**
 * On focus listener used to dismiss the keyboard
 * when the user removed the focus from the message input.
 *
 * <p>See the {@link ChatActivity} definition
 * and its usage(s) for more details.
 *
 * @see View.OnFocusChangeListener
 */
public final class ChatFocusListener implements View.OnFocusChangeListener {

    public final ChatActivity chatActivity;

    public ChatFocusListener(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Only losing focus hides the keyboard; gaining focus does nothing.
        ChatActivity activity = chatActivity;
        ArrayList<User> admins = ChatActivity.chatUsers;
        if (!hasFocus)
            KeyboardUtils.hideKeyboardFrom(activity, activity.messageInput);
    }
}
