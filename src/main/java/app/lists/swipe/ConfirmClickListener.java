/*
 * Shows a confirmation dialog for a push message in the feed after marking the message read and
 * redrawing its row. The dialog gets the message's title and body, translated accept and cancel
 * labels, and the callback given at construction.
 */
package app.lists.swipe;

import android.content.Context;
import android.view.View;

import app.dialog.GenericDialog;

import com.iseazy.esgapp.R;

import app.model.ShortcutItem;

import app.ui.TranslationUtils;

import com.zenmeren.wikiquiz.lists.FeedAdapter;

import push.notification.PushMessage;

public final class ConfirmClickListener implements View.OnClickListener {
    public final FeedAdapter adapter;
    public final PushMessage item;
    /**
     * This is the row index redrawn on click, fixed when the listener is created.
     */
    public final int position;
    public final ShortcutItem callback;

    public ConfirmClickListener(FeedAdapter adapter, PushMessage item, int position, ShortcutItem callback) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The opened notification goes to the adapter's context only on the first click, before
        // isRead becomes true. That context must implement GenericItemListener.
        if (!item.isRead) {
            ((FeedAdapter.GenericItemListener) adapter.context).onGenericItemOpened(item.id);
        }
        item.isRead = true;
        adapter.notifyItemChanged(position);
        String title = item.title;
        String message = item.message;
        Context context = adapter.context;
        String accept = TranslationUtils.getTranslation(R.string.TR_ACEPTAR);
        String cancel = TranslationUtils.getTranslation(R.string.TR_CANCELAR);
        new GenericDialog(context, title, message, accept, cancel, callback).show();
    }
}
