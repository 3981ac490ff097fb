/*
 * Renders Comment rows in a RecyclerView in one of three layouts: short, wall or full.
 * onBindViewHolder reads the two mode flags to decide what to fill. Comment text with mention
 * spans is filled in every mode. The avatar and bubble tint are skipped in wall mode. Date, time,
 * thread lines, like count and edit/delete are filled only in full mode, and the like icon and
 * username in every mode but short. The inner CommentViewHolder looks up views and attaches
 * listeners once per inflated row, using the same flags. The flags should therefore be fixed,
 * through the constructor, before any rows are created.
 */
package app.comments;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util3.ColorUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenmeren.commons.widget.CircularImageView;
import com.iseazy.esgapp.R;

import app.chatui.SearchClickListener;
import app.dialog.DialogActionListener;
import app.document.ui.MentionsHelper;
import app.model.Comment;
import app.model.ContentItem;
import app.model.CurrentColorRecord;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.Navigator;
import app.ui.TranslationUtils;
import app.util2.StringUtils;
import app.util.KeyboardUtils;
import app.sync.ResolvableId;

import java.util.ArrayList;

public final class CommentAdapter extends RecyclerView.Adapter {

    /**
     * Used for mention spans, image loading and navigation; ActionClickListener casts it to
     * Activity, so it must be one when avatars are clickable.
     */
    public Context context;

    /**
     * When both flags are true, shortMode wins the layout choice, but the bind code still applies
     * the wall-mode skips.
     */
    public boolean shortMode;
    public boolean wallMode;

    /**
     * Holds Comment objects and is cast on every read; CommentsResultRunnable adds to it or
     * replaces it outright, then calls notifyDataSetChanged.
     */
    public ArrayList comments;

    /**
     * Leaves both flags false, which gives the full layout with dates, thread lines and
     * edit/delete.
     */
    public CommentAdapter(Context context) {
        this.context = context;
        comments = new ArrayList();
    }

    public CommentAdapter(Context context, boolean shortMode, boolean wallMode) {
        this.context = context;
        comments = new ArrayList();
        this.shortMode = shortMode;
        this.wallMode = wallMode;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View commentView = LayoutInflater.from(parent.getContext())
                .inflate(shortMode ? R.layout.item_comment_short : wallMode ? R.layout.item_comment_wall : R.layout.item_comment, parent, false);

        CommentViewHolder vh = new CommentViewHolder(commentView);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) commentView.getLayoutParams();
        commentView.setLayoutParams(layoutParams);

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommentViewHolder holder = (CommentViewHolder) viewHolder;
        Comment comment = (Comment) comments.get(position);

        holder.comment = comment;


        holder.commentText.setText(comment.getLabel());
        int textColor;
        // Example with base color 0xFF2196F3: red 255*0.7+33*0.3=188, green 178.5+45=223, blue
        // 178.5+72.9=251, alpha 255, since Color.alpha(-1) is 255. This color only drives the
        // mention spans; the plain text color is set again below.
        if (comment.isAuthoredByCurrentUser() && !wallMode) {
            // Own comments use the theme color mixed 70% with white
            int baseColor = CurrentColorRecord.findCurrent().getColorValue();
            float alpha = Color.alpha(-1) * 0.7F + Color.alpha(baseColor) * 0.3F;
            float red = Color.red(-1) * 0.7F + Color.red(baseColor) * 0.3F;
            float green = Color.green(-1) * 0.7F + Color.green(baseColor) * 0.3F;
            float blue = Color.blue(-1) * 0.7F + Color.blue(baseColor) * 0.3F;
            textColor = Color.argb((int) alpha, (int) red, (int) green, (int) blue);
        } else {
            textColor = CurrentColorRecord.findCurrent().getColorValue();
        }
        holder.commentText.setText(MentionsHelper.buildMentionSpans(context, comment.getLabel(), textColor, comment.mentions));
        holder.commentText.setMovementMethod(LinkMovementMethod.getInstance());
        // Short and wall rows clip to two lines, while 1000 leaves full rows effectively
        // unlimited.
        holder.commentText.setMaxLines(shortMode || wallMode ? 2 : 1000);

        if (!wallMode) {
            Comment rec = (Comment) comments.get(position);
            // Takes the comment's own icon column value if it is not blank, then the current color
            // record's user icon, and otherwise an empty string.
            String url = !StringUtils.isBlank((String) rec.fieldValues.get(rec.table.iconColumn))
                    ? (String) rec.fieldValues.get(rec.table.iconColumn)
                    : CurrentColorRecord.findCurrent() != null && !StringUtils.isBlank(CurrentColorRecord.findCurrent().getUserIcon())
                    ? CurrentColorRecord.findCurrent().getUserIcon() : "";
            imageloader.ImageRequest request = imageloader.ImageLoader.with(context).load(url)
                    .centerCrop();
            // The placeholder resource is set on the request before into() starts loading into the
            // avatar.
            request.placeholderResId = R.drawable.ic_placeholder;
            request.into(holder.avatarImage);

            // Own comments get a tinted bubble and triangle and error-colored text. Other rows
            // reset the tint to null, because holders are recycled and would otherwise keep a
            // previous row's tint.
            if (rec.isAuthoredByCurrentUser()) {
                holder.infoContainer.setBackgroundTintList(DrawableUtils.checkboxColors());
                holder.triangle.setBackgroundTintList(DrawableUtils.checkboxColors());
                holder.commentText.setTextColor(CurrentColorRecord.findCurrent().getErrorColorValue());
            } else {
                holder.infoContainer.setBackgroundTintList(null);
                holder.triangle.setBackgroundTintList(null);
                ColorUtils.setTextColor(context, R.color.colorTextBlack2, holder.commentText);
            }

            if (!shortMode && !wallMode) {
                Comment comentario = (Comment) comments.get(position);
                Comment previousComentario = null, nextComentario = null;

                // The neighbours stay null at the first and last positions, so the thread line on
                // that side is hidden.
                if (position != 0) {
                    previousComentario = (Comment) comments.get(position - 1);
                }

                if (position != getItemCount() - 1) {
                    nextComentario = (Comment) comments.get(position + 1);
                }

                holder.dateText.setText(String.format("%s", KeyboardUtils.formatDate(context, comentario.getTimestamp())));
                holder.timeText.setText(String.format("%s", KeyboardUtils.formatTime(context, comentario.getTimestamp())));

                // A limit value of -1 marks a row that can be replied to. A row links up when the
                // previous row's linked value equals its limit, or both share a limit other than
                // -1; it links down in the mirrored case. Example rows A(linked 12, limit -1),
                // B(linked 13, limit 12), C(linked 14, limit 12): A shows Reply and a down line; B
                // shows an up line from A and a down line because C shares limit 12.
                if (comentario.getLimitValue() != null) {
                    holder.responseText.setVisibility(comentario.getLimitValue() == -1 ? View.VISIBLE : View.GONE);

                    boolean linkedToPrevious = previousComentario != null && (previousComentario.getLinkedValue().equals(comentario.getLimitValue())
                            || (previousComentario.getLimitValue() != -1 && previousComentario.getLimitValue().equals(comentario.getLimitValue())));

                    boolean linkedToNext = nextComentario != null && (nextComentario.getLimitValue().equals(comentario.getLinkedValue())
                            || (nextComentario.getLimitValue() != -1 && nextComentario.getLimitValue().equals(comentario.getLimitValue())));

                    // INVISIBLE keeps the line's space so rows in a thread align; a null limit
                    // uses GONE instead.
                    holder.lineUp.setVisibility(linkedToPrevious ? View.VISIBLE : View.INVISIBLE);
                    holder.lineDown.setVisibility(linkedToNext ? View.VISIBLE : View.INVISIBLE);
                } else {
                    holder.responseText.setVisibility(View.GONE);
                    holder.lineUp.setVisibility(View.GONE);
                    holder.lineDown.setVisibility(View.GONE);
                }

                // The translated format string receives the number of user ids in likeUserIds.
                holder.likesText.setText(String.format(TranslationUtils.getTranslation(R.string.TR_X_ME_GUSTA), comentario.likeUserIds.size()));

                if (comentario.isAuthoredByCurrentUser()) {
                    holder.editText.setVisibility(View.VISIBLE);
                    holder.deleteText.setVisibility(View.VISIBLE);
                } else {
                    holder.editText.setVisibility(View.GONE);
                    holder.deleteText.setVisibility(View.GONE);
                }
            }
        }

        // The like icon and username appear in every layout except short.
        if (!shortMode) {
            // setOnClickListener replaces the listener from the previous bind, so the toggle acts
            // on the comment bound now.
            holder.iconImage.setOnClickListener(new LikeClickListener(this, comment, holder));

            LottieAnimationView heartAnimation = holder.heartAnimation;
            ImageView iconImage = holder.iconImage;

            holder.heartAnimation.addAnimatorListener(new LikeAnimationListener(iconImage, heartAnimation));

            // Frame 10 shows the liked state and frame 1 the unliked one, matching what
            // LikeClickListener sets after a tap.
            if (comment.isLikedByCurrentUser()) {
                iconImage.setImageResource(R.drawable.ic_gif_like_frame_10);
            } else {
                iconImage.setImageResource(R.drawable.ic_gif_like_frame_1);
            }

            if (comment.isAuthoredByCurrentUser()) {
                holder.usernameText.setText(String.format(TranslationUtils.getTranslation(R.string.TR_X_TU), comment.getDescription()));
            } else {
                holder.usernameText.setText(comment.getDescription());
            }
        }
    }

    public interface CommentSelectionListener {
        void onCommentSelected(Comment comment);
    }

    /**
     * Being an inner class, it reads the enclosing adapter's mode flags when it is built. In full
     * mode it wires reply, edit, delete and likes; outside wall mode it makes the avatar open the
     * author's profile.
     */
    public final class CommentViewHolder extends RecyclerView.ViewHolder {

        public TextView commentText;
        public TextView likesText;
        public View infoContainer;
        public TextView deleteText;
        public TextView timeText;
        public ImageView iconImage;
        public TextView usernameText;
        public TextView editText;
        public View lineUp;
        public View lineDown;
        public TextView dateText;
        public ImageView triangle;
        public CircularImageView avatarImage;
        public TextView responseText;
        /**
         * Set on every bind and read by the click listeners when a click happens, not when they
         * were attached.
         */
        public Comment comment;
        public LottieAnimationView heartAnimation;

        public CommentViewHolder(View commentView) {

            super(commentView);

            infoContainer = commentView.findViewById(R.id.container_comment_info);
            triangle = (ImageView) commentView.findViewById(R.id.triangle_comment);
            editText = (TextView) commentView.findViewById(R.id.tv_item_comment_edit);
            deleteText = (TextView) commentView.findViewById(R.id.tv_item_comment_delete);

            heartAnimation = (LottieAnimationView) commentView.findViewById(R.id.heart_animation);
            commentView.findViewById(R.id.container_item_comment);
            lineUp = commentView.findViewById(R.id.line_up);
            iconImage = (ImageView) commentView.findViewById(R.id.img_item_comment_icon);

            lineDown = commentView.findViewById(R.id.line_down);
            avatarImage = (CircularImageView) commentView.findViewById(R.id.img_item_comment_image);
            usernameText = (TextView) commentView.findViewById(R.id.tv_item_comment_username);
            dateText = (TextView) commentView.findViewById(R.id.tv_item_comment_date);
            timeText = (TextView) commentView.findViewById(R.id.tv_item_comment_time);
            commentText = (TextView) commentView.findViewById(R.id.tv_item_comment_text);
            commentText.setTypeface(AppFonts.getInstance().regularTypeface);
            likesText = (TextView) commentView.findViewById(R.id.tv_item_comment_likes);
            // Outside full mode, responseText stays null; the bind touches it only in full mode,
            // so the two checks must stay in step.
            if (!shortMode && !wallMode) {
                likesText.setTypeface(AppFonts.getInstance().mediumTypeface);
                responseText = (TextView) commentView.findViewById(R.id.tv_item_comment_response_action);
                responseText.setText(TranslationUtils.getTranslation(R.string.TR_RESPONDER));
                responseText.setTypeface(AppFonts.getInstance().mediumTypeface);
                responseText.setOnClickListener(new SearchClickListener(this, 1));

                dateText.setTypeface(AppFonts.getInstance().mediumTypeface);
                timeText.setTypeface(AppFonts.getInstance().mediumTypeface);

                editText.setText(TranslationUtils.getTranslation(R.string.TR_EDITAR));
                deleteText.setText(TranslationUtils.getTranslation(R.string.TR_ELIMINAR));
                editText.setTypeface(AppFonts.getInstance().mediumTypeface);
                deleteText.setTypeface(AppFonts.getInstance().mediumTypeface);
                editText.setOnClickListener(new DialogActionListener(this, 1));
                deleteText.setOnClickListener(new app.dialog.CommentActionListener(this, 1));
                // The likes open the list of users who liked this comment; the list asks for the
                // id that its DOCUMENT extra carries.
                likesText.setOnClickListener(view -> {
                    ContentItem likedComment = new ContentItem();
                    // comment is this holder's field, read at click time, so a recycled row sends
                    // the id of the comment bound last.
                    likedComment.fieldValues.put(likedComment.schema2.idColumn, new ResolvableId(comment.getId(), likedComment.schema2));
                    Navigator.openUserList(context, 5, likedComment);
                });
            }
            if (!shortMode) {
                // Wall rows use a bold username and full rows a medium one.
                usernameText.setTypeface(wallMode ? AppFonts.getInstance().boldTypeface : AppFonts.getInstance().mediumTypeface);
            }

            if (!wallMode) {
                avatarImage.setBorder(false);
                // Action 0 makes ActionClickListener open the author's profile, reaching the
                // context through getAdapter().
                avatarImage.setOnClickListener(new ActionClickListener(this, 0));
            }
        }

        /**
         * Gives outside listeners the enclosing adapter, since the holder only knows it
         * implicitly.
         */
        public CommentAdapter getAdapter() {
            return CommentAdapter.this;
        }
    }
}
