/*
 * Forces the receiver's fragment list to rebuild: it empties the recycled view pool so old rows
 * are not reused, redraws every row, then scrolls down one pixel.
 */
package app.chatui;

import com.zenmeren.wikiquiz.chat.ChatFragment;

public final class ChatScrollReceiverRunnable implements Runnable{
	public final ChatFragment.MessageReceiver receiver;
	
	public ChatScrollReceiverRunnable(ChatFragment.MessageReceiver receiver){
		this.receiver=receiver;
	}
	
	@Override
	public final void run(){
		receiver.fragment.recyclerView.getRecycledViewPool().clear();
		receiver.fragment.chatAdapter.notifyDataSetChanged();
		receiver.fragment.recyclerView.scrollBy(0,1);
	}
}
