/*
 * Watches the chat message input and restyles the send button after each edit. Input with visible
 * characters gets a tinted background and an icon in the given color; empty or whitespace-only
 * input gets a black icon and no background.
 */
package app.chatui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.Editable;
import android.text.TextWatcher;

import app.ui.DrawableUtils;
import com.zenmeren.wikiquiz.chat.ChatActivity;

/**
 * Listener used to toggle the chat send button on/off.
 *
 * <p>See the {@link ChatActivity} definition
 * and its usage(s) for more details.
 *
 * @see TextWatcher
 */
public final class SendButtonTextWatcher implements TextWatcher {
    public final ChatActivity activity;
    /**
     * Icon tint used only while the input holds non-blank text.
     */
    public final int color;

    public SendButtonTextWatcher(ChatActivity activity, int defaultColor) {
        this.activity = activity;
        color = defaultColor;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int a) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Trimming makes whitespace-only text count as empty. A chatColor of 0 falls back to the
        // app's main color for the background.
        if (activity.messageInput.getText().toString().trim().length() > 0) {
            activity.sendButton.setBackground(DrawableUtils.buttonBackground(activity.chatColor == 0 ? activity.appSettings.getColorValue() : activity.chatColor, 0, 300));
            activity.sendButton.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        } else {
            activity.sendButton.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
            activity.sendButton.setBackground(null);
        }
    }
}
