/*
 * Runnable that, when run, only asks the held chat fragment to show its loading state.
 */
package app.chatui;

import com.zenmeren.wikiquiz.chat.ChatFragment;

public final class ChatReloadRunnable implements Runnable{
	public final ChatFragment fragment;
	
	public ChatReloadRunnable(ChatFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public final void run(){
		ChatFragment fra = fragment;
		fra.showLoading();
	}
}
