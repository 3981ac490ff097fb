package app.comments;

import android.content.DialogInterface;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.socket.SocketHelper;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirms a delete dialog by sending a remove request for the holder's current comment id over
 * the socket.
 */
public final class DeleteCommentListener implements DialogInterface.OnClickListener {

    public final CommentAdapter.CommentViewHolder holder;

    public DeleteCommentListener(CommentAdapter.CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CommentAdapter.CommentViewHolder holder = this.holder;
        Objects.requireNonNull(holder);
        SocketHelper socketHelper = WikiQuizApplication.appComponent;
        // Read at click time, so it deletes whichever comment the recycled holder shows then.
        long commentId = holder.comment.getLinkedValue();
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
