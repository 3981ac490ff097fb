/*
 * One click listener whose int type picks both the action and how target is cast. Type 0 refreshes
 * and closes an AchievementDialog, and every other value asks for confirmation before a comment is
 * deleted.
 */
package app.dialog;

import android.view.View;

import app.comments.CommentAdapter;
import app.comments.DeleteCommentListener;
import app.ui.TranslationUtils;
import app.util2.DialogUtils;

import com.iseazy.esgapp.R;

public final class CommentActionListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public CommentActionListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The target must match the type, because a wrong pairing fails the cast with a
        // ClassCastException when the view is clicked.
        switch (this.type) {
            case 0:
            AchievementDialog dialog = (AchievementDialog) this.target;
            if (dialog.listener != null) {
            dialog.listener.onRefresh();
        }
            dialog.dismissDialog();
            return;
            default:
            CommentAdapter.CommentViewHolder holder = (CommentAdapter.CommentViewHolder) this.target;
            // Only a confirmation dialog is shown here, with DeleteCommentListener handed the
            // holder as its listener; this method deletes nothing itself.
            DialogUtils.showConfirmDialog(holder.itemView.getContext(), TranslationUtils.getTranslation(R.string.TR_ELIMINAR),
                    TranslationUtils.getTranslation(R.string.TR_SEGURO_QUE_QUIERES_ELIMINAR_COMENTARIO),
                    TranslationUtils.getTranslation(R.string.TR_ELIMINAR), TranslationUtils.getTranslation(R.string.TR_CANCELAR),
                    new DeleteCommentListener(holder));
            return;
        }
    }
}
