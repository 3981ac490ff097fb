/*
 * Handles the confirm tap of a comment-editing dialog. It hides the keyboard, turns the edit text
 * with mentions into plain text, sends an "edit_comment_request" with comment_id and comment
 * through emitOrQueue, and then closes the dialog.
 */
package app.document.ui;

import android.view.View;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.cache.ContextTools;
import app.util.KeyboardUtils;
import app.model.Comment;
import app.socket.SocketHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class EditCommentClickListener implements View.OnClickListener {
    public final EditCommentDialog dialog;
    public final Comment comment;

    public EditCommentClickListener(EditCommentDialog dialog, Comment comment) {
        this.dialog = dialog;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {
        EditCommentDialog dialog = this.dialog;
        Comment comment = this.comment;
        try {
            // A failure while hiding the keyboard is only logged, so the edit is still sent.
            KeyboardUtils.hideKeyboard(ContextTools.findActivity(dialog.commentEdit.getContext()), dialog.commentEdit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SocketHelper socketHelper = WikiQuizApplication.appComponent;
        long commentId = comment.getId();
        String commentText = MentionsHelper.toPlainText(dialog.commentEdit);
        try {
            JSONObject object = new JSONObject();
            object.put("comment_id", commentId);
            object.put("comment", commentText);
            socketHelper.emitOrQueue(dialog.commentEdit.getContext(), "edit_comment_request", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog closes even when building the JSON failed, so that edit is then never sent.
        dialog.dismiss();
    }
}
