/*
 * Scrolls the chat to its last message whenever the watched view's bottom edge moves up.
 */
package chatui;

import android.view.View;

import com.zenmeren.wikiquiz.chat.ChatActivity;

/**
 * Keeps the last message in sight when the message field moves up, as when the keyboard opens.
 */
public final class ChatLayoutListener implements View.OnLayoutChangeListener {
    public final ChatActivity chatActivity;

    public ChatLayoutListener(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A smaller bottom means the view lost height from below, e.g. 1800 to 1100 as the
        // keyboard rises; growing or sideways changes do nothing.
        if (bottom < oldBottom) {
            chatActivity.scrollToLastMessage();
        }
    }
}
