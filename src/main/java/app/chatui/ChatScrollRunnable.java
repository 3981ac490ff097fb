/*
 * Rebuilds the fragment's chat list: it drops recycled views so none are reused, redraws every
 * row, then scrolls down one pixel.
 */
package app.chatui;

import com.zenmeren.wikiquiz.chat.ChatFragment;

public final class ChatScrollRunnable implements Runnable{
	public final ChatFragment fragment;
	
	public ChatScrollRunnable(ChatFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public final void run(){
		fragment.recyclerView.getRecycledViewPool().clear();
		fragment.chatAdapter.notifyDataSetChanged();
		fragment.recyclerView.scrollBy(0,1);
	}
}
