/*
 * Uses the same type-switched click handling as CommentActionListener. Type 0 refreshes and
 * dismisses an AchievementDialog, and any other type opens an EditCommentDialog for the holder's
 * comment.
 */
package app.dialog;

import android.view.View;

import app.comments.CommentAdapter;
import app.document.ui.EditCommentDialog;

public final class DialogActionListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public DialogActionListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AchievementDialog dialog = (AchievementDialog) this.target;
                if (dialog.listener != null) {
                dialog.listener.onRefresh();
            }
                dialog.dismissDialog();
                return;
            default:
                // Non-zero types need a CommentViewHolder target; its item view supplies the
                // context, and its comment is passed to the edit dialog.
                CommentAdapter.CommentViewHolder holder = (CommentAdapter.CommentViewHolder) this.target;
                new EditCommentDialog(holder.itemView.getContext(), holder.comment).show();
                return;
        }
    }
}
