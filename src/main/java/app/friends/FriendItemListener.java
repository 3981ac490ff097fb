package app.friends;

import android.app.Activity;

import app.lists.swipe.SwipeStateListener;

import app.model.User;

import java.util.ArrayList;

import gameui.GameSession;

import app.ui.Navigator;

import app.api2.LoginRequest;

import callbacks.ErrorCallback;

/**
 * Maps each swipe or drag gesture on a friend row to an action, using the position in the
 * fragment's friends list.
 */
public final class FriendItemListener extends SwipeStateListener {

    public final FriendsFragment fragment;

    public FriendItemListener(final FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwipeRight(final int position) {
        // Sends the flipped follow state, then updates the row at once without waiting for the
        // reply.
        fragment.executeRequest(new LoginRequest(!fragment.friends.get(position).isFollowing(), fragment.friends.get(position).getLongProperty()), new ErrorCallback(0), fragment);
        fragment.friends.get(position).setFollowing(!fragment.friends.get(position).isFollowing());
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onSwipeLeft(final int position) {
        // The chosen friend is stored as the game opponent before the category screen opens.
        GameSession.instance.progress = fragment.friends.get(position);
        Navigator.openSelectPlayCategory( (Activity) fragment.getContext() );
    }

    @Override
    public final void onSwiped(final int position) {
        Navigator.callPhone( fragment.getContext(), fragment.friends.get(position).getPhone() );
    }

    @Override
    public final void onDragEnd(final int position) {
        // Sends an email with no subject.
        Navigator.sendEmail(fragment.getContext(), fragment.friends.get(position).getEmail(), null );
    }

    @Override
    public final void onDragStart(final int position) {
        ArrayList<User> selectedUsers = new ArrayList<>();
        selectedUsers.add( fragment.friends.get( position ) );

        Navigator.openChatForUsers( fragment.getContext(), selectedUsers, false );
    }
}
