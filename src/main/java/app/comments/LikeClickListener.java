/*
 * Toggles the current user's like on a comment shown in a row. It first adds or removes the user's
 * id in likeUserIds locally, then sends "set_like_comment_request" with the comment id through the
 * socket helper. The request carries only the id, not whether this was a like or an unlike. Last
 * it shows the matching icon frame, plays the heart animation for a new like, and gives haptic
 * feedback on each tap.
 */
package app.comments;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;

import app.model.Comment;
import app.socket.SocketHelper;
import app.ui.SessionManager;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class LikeClickListener implements View.OnClickListener {
    /**
     * Only its context is used here, as the context for emitOrQueue.
     */
    public final CommentAdapter adapter;
    public final Comment comment;
    public final CommentAdapter.CommentViewHolder holder;

    public LikeClickListener(CommentAdapter adapter, Comment comment, CommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        CommentAdapter adapter = this.adapter;
        Comment comment = this.comment;
        CommentAdapter.CommentViewHolder holder = this.holder;
        Objects.requireNonNull(adapter);
        ImageView iconImage = holder.iconImage;
        LottieAnimationView heartAnimation = holder.heartAnimation;
        // The local list changes before the request is sent, so the icon reflects the new state at
        // once, whatever the server does.
        if (!comment.isLikedByCurrentUser()) {
            comment.likeUserIds.add(SessionManager.getInstance().getUserId());
        } else {
            comment.likeUserIds.remove(SessionManager.getInstance().getUserId());
        }
        SocketHelper socketHelper = WikiQuizApplication.appComponent;
        Context context = adapter.context;
        // The same id used for deletion; it is boxed, so null is put into the JSON body as is.
        Long commentId = comment.getLinkedValue();
        comment.isLikedByCurrentUser();
        Objects.requireNonNull(socketHelper);
        try {
            JSONObject object = new JSONObject();
            object.put("comment_id", commentId);
            socketHelper.emitOrQueue(context, "set_like_comment_request", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reads the state after the toggle: a new like shows frame 10 and plays the heart, which
        // LikeAnimationListener hides when it ends; an unlike shows frame 1 without animation.
        if (comment.isLikedByCurrentUser()) {
            iconImage.setImageResource(R.drawable.ic_gif_like_frame_10);
            heartAnimation.setVisibility(View.VISIBLE);
            heartAnimation.playAnimation();
        } else {
            iconImage.setImageResource(R.drawable.ic_gif_like_frame_1);
        }
        iconImage.performHapticFeedback(16, 2);
    }
}
