/*
 * Dialog button listener that asks the server to remove one comment. It sends
 * "remove_comment_request" with a JSON body holding comment_id through the shared socket helper's
 * emitOrQueue. The clicked button index is ignored.
 */
package app.comments;

import android.content.DialogInterface;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.socket.SocketHelper;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeleteCommentListener implements DialogInterface.OnClickListener {

    public final CommentAdapter.CommentViewHolder holder;

    /**
     * The comment's linked value, the same value LikeClickListener sends as comment_id; unboxing
     * means a null value throws in the constructor.
     */
    private final long commentId;

    public DeleteCommentListener(CommentAdapter.CommentViewHolder holder) {
        this.holder = holder;
        this.commentId = holder.comment.getLinkedValue();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CommentAdapter.CommentViewHolder holder = this.holder;
        Objects.requireNonNull(holder);
        SocketHelper socketHelper = WikiQuizApplication.appComponent;
        // Read when the dialog is built, so it deletes the comment the holder showed then.
        long commentId = this.commentId;
        Objects.requireNonNull(socketHelper);
        try {
            JSONObject object = new JSONObject();
            object.put("comment_id", commentId);
            socketHelper.emitOrQueue(socketHelper.context, "remove_comment_request", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
