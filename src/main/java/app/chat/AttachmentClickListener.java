/*
 * Reads the adapter's context at click time, not at construction, and hands it with the
 * attachment's url to Navigator.openUrl.
 */
package app.chat;

import android.view.View;

import app.model.Attachment;
import app.ui.Navigator;

/**
 * Opens the file attached to a chat message at its address.
 */
public final class AttachmentClickListener implements View.OnClickListener {
    public final ChatMessageAdapter adapter;
    public final Attachment attachment;

    public AttachmentClickListener(ChatMessageAdapter adapter, Attachment attachment) {
        this.adapter = adapter;
        this.attachment = attachment;
    }

    @Override
    public final void onClick(View view) {
        Navigator.openUrl(adapter.context, attachment.url);
    }
}
