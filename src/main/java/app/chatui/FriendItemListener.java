/*
 * Turns swipe and drag gestures on a chat row into actions on that row's first user. Left swipe
 * stores the user in the game session and opens category selection, right swipe composes an email,
 * drag start toggles following, drag end opens a chat, and onSwiped places a call. Each handler
 * indexes displayedChats by position, so the position must be in range and the conversation must
 * have at least one user.
 */
package app.chatui;

import android.app.Activity;

import com.zenmeren.wikiquiz.chat.ChatFragment;

import app.api2.LoginRequest;
import callbacks.ErrorCallback;
import app.lists.swipe.SwipeStateListener;
import app.model.User;
import app.ui.Navigator;
import gameui.GameSession;

import java.util.ArrayList;

public final class FriendItemListener extends SwipeStateListener{
	public final ChatFragment fragment;
	
	public FriendItemListener(ChatFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public final void onSwipeLeft(int position){
		User user = (User) fragment.displayedChats.get(position).getUsers().get(0);
		GameSession.instance.progress = user;
		Navigator.openSelectPlayCategory((Activity) fragment.getContext());
	}
	
	@Override
	public final void onSwipeRight(int position){
		User user = (User) fragment.displayedChats.get(position).getUsers().get(0);
		Navigator.sendEmail(fragment.getContext(), user.getEmail(),null);
	}
	
	@Override
	public final void onDragStart(int position){
		User user = (User) fragment.displayedChats.get(position).getUsers().get(0);
		// The request gets the negated following flag before the local flag flips, so both carry
		// the same new state, and the row redraws without waiting for a reply.
		fragment
			.executeRequest(new LoginRequest(!user.isFollowing(), user.getLongProperty()), new ErrorCallback(0), fragment);
		user.setFollowing(!user.isFollowing());
		fragment.chatAdapter.notifyDataSetChanged();
	}

	
	@Override
	public final void onDragEnd(int position){
		ArrayList<User> list = new ArrayList<>();
		list.add((User) fragment.displayedChats.get(position).getUsers().get(0));
		Navigator.openChatForUsers(fragment.getContext(), list, false);
	}
	
	@Override
	public final void onSwiped(int position){
		User user = (User) fragment.displayedChats.get(position).getUsers().get(0);
		Navigator.callPhone(fragment.getContext(),user.getPhone());
	}
}
