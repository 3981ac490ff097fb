/*
 * Dispatches clicks for two screens through one listener, chosen by a case id. Case 0 resets the
 * ChatFragment search. Any other id passes a comment view holder's comment to the listener behind
 * its adapter.
 */
package app.chatui;

import android.view.View;

import app.comments.CommentAdapter;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.iseazy.esgapp.R;

/**
 * This class represents a click listener that was repeated several times.
 * The case id selects the action to run.
 *
 * @see View.OnClickListener
 */
public final class SearchClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public SearchClickListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (caseId) {
            case 0:
                ChatFragment chatFragment = (ChatFragment) target;
                chatFragment.searchField.setText("");
                // Clearing the field reloads every room and resets the icon. isLoadingHistory goes
                // back to false, which the Enter key and send paths set to true.
                chatFragment.loadChatRooms();
                chatFragment.searchIcon.setImageResource(R.drawable.ico_search);
                chatFragment.isLoadingHistory = false;
                break;
            default:
                CommentAdapter.CommentViewHolder viewHolder = (CommentAdapter.CommentViewHolder) target;
                (((CommentAdapter.CommentSelectionListener) viewHolder.getAdapter().context)).onCommentSelected(viewHolder.comment);
                break;
        }
    }
}
