/*
 * Callback that a friend row calls with the User it currently shows when it is tapped.
 */
package app.lists;

import app.model.User;

public interface OnFriendClickListener {
    void onFriendClick(User u);
}
