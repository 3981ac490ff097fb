package app.chat;

import app.model.ChatMessage;
import app.model.ContentItem;
import imageloader.ImageLoader;

/**
 * Posted once the document icon of a chat row is laid out: loads the shared document's thumbnail
 * at the icon's size.
 */
public final class Entity implements Runnable {
    public final ChatMessageAdapter adapter;
    public final ContentItem document;
    public final ChatMessageAdapter.MessageViewHolder holder;

    public Entity(ChatMessageAdapter adapter, ContentItem document, ChatMessage message, boolean showBottom, ChatMessageAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.document = document;
        this.holder = holder;
    }

    @Override
    public final void run() {
        ImageLoader.with(adapter.context).load(document.getThumbnail())
                .resize(holder.documentIcon.getWidth(), holder.documentIcon.getHeight()).centerCrop().into(holder.documentIcon);
    }
}
