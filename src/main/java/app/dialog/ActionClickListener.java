/*
 * Handles clicks in one of two ways, chosen by an integer type. Type 0 closes a challenge-resume
 * dialog and then notifies its result listener. Any other type forwards a friend row click, with
 * that row's user, to its adapter's listener.
 */
package app.dialog;

import android.view.View;

import app.lists.FriendsAdapter2;
import listeners.ReadyListener;

public final class ActionClickListener implements View.OnClickListener {

    private static final int CHALLENGE_RESUME = 0;

    public final int type;
    public final Object target;

    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case CHALLENGE_RESUME:
                // The target must match the type, because passing any other object here throws
                // ClassCastException.
                ChallengeResumeDialog dialog = (ChallengeResumeDialog) target;
                dialog.dismissAllowingStateLoss();
                ReadyListener listener = dialog.resultListener;
                if (listener != null) listener.onReady();
                break;
            default:
                FriendsAdapter2.FriendViewHolder friendViewHolder = (FriendsAdapter2.FriendViewHolder) target;
                friendViewHolder.adapter.listener.onFriendClick(friendViewHolder.user);
                break;
        }
    }
}
