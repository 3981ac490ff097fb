package app.chat;

import app.model.Attachment;
import app.model.ChatMessage;
import imageloader.ImageLoader;

/**
 * Posted once the document icon of a chat row is laid out: shows the attached file's name and
 * loads its preview at the icon's size.
 */
public final class TableStatements implements Runnable {
    public final ChatMessageAdapter adapter;
    public final Attachment attachment;
    public final ChatMessageAdapter.MessageViewHolder holder;

    public TableStatements(ChatMessageAdapter adapter, Attachment attachment, ChatMessage message, boolean showTop, boolean showBottom, ChatMessageAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.attachment = attachment;
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.documentTitle.setText(attachment.name);
        ImageLoader.with(adapter.context).load(attachment.icon)
                .resize(holder.documentIcon.getWidth(), holder.documentIcon.getHeight()).centerCrop().into(holder.documentIcon);
    }
}
