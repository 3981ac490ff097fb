/*
 * Shows activity-feed entries in a RecyclerView, one row per CommentActivity held in items. Each
 * row has an icon and an action sentence chosen by the entry's activity type, the actor's avatar,
 * a body text, and the entry's date and time. onCreateViewHolder inflates the row layout, and
 * FeedViewHolder looks up its child views and sets their fonts once. onBindViewHolder then fills
 * those views from the entry at the bound position.
 */
package app.comments;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.commons.widget.CircularImageView;
import com.iseazy.esgapp.R;

import app.document.ui.MentionsHelper;
import imageloader.ImageLoader;
import imageloader.ImageRequest;
import app.util.KeyboardUtils;
import app.model.CommentActivity;
import app.model.CurrentColorRecord;
import app.ui.AppFonts;
import app.ui.TranslationUtils;
import app.util2.StringUtils;

import java.util.ArrayList;
import java.util.Date;

public final class FeedAdapter extends RecyclerView.Adapter {
    /**
     * Used for image loading, building the mention spans and formatting the date and time during
     * binding.
     */
    public Context context;
    /**
     * A raw list whose elements onBindViewHolder casts to CommentActivity, so any other element
     * type fails with ClassCastException at bind time; its size is the row count.
     */
    public ArrayList items = new ArrayList();

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        return new FeedViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean isComment;
        int resIcon;
        int resText;
        FeedViewHolder feedViewHolder = (FeedViewHolder) holder;
        CommentActivity commentActivity = (CommentActivity) this.items.get(position);
        // The activity type must be non-null, since switching on a null String throws
        // NullPointerException.
        String typeVal = (String) commentActivity.fieldValues.get(commentActivity.feedTable.activityTypeColumn);
        // Each known type picks an icon and a translated action template, and only comment_created
        // marks the entry as a comment, which changes how the body is filled below.
        switch (typeVal) {
            case "completed":
                resIcon = R.drawable.ico_content_completed_black_64;
                resText = R.string.TR_X_HA_COMPLETADO;
                isComment = false;
                break;
            case "seen":
                resIcon = R.drawable.ic_eye_on;
                resText = R.string.TR_X_HA_VISTO;
                isComment = false;
                break;
            case "favorite":
                resIcon = R.drawable.ic_favourite_32;
                resText = R.string.TR_X_HA_MARCADO_COMO_FAVORITO;
                isComment = false;
                break;
            case "comment_created":
                resIcon = R.drawable.ico_action_comment;
                resText = R.string.TR_X_HA_COMENTADO;
                isComment = true;
                break;
            case "like":
                resIcon = R.drawable.ic_heart_empty;
                resText = R.string.TR_A_X_LE_HA_GUSTADO;
                isComment = false;
                break;
            default:
                resText = -1;
                resIcon = -1;
                isComment = false;
                break;
        }
        // A comment shows either the removal notice or its text with mention spans, capped at two
        // lines; every other type shows only the plain name.
        if (isComment) {
            if (commentActivity.commentRemoved) {
                feedViewHolder.bodyText.setText(TranslationUtils.getTranslation(R.string.TR_ELIMINADO));
            } else {
                // The mention color comes from the current color record, and LinkMovementMethod
                // lets clickable spans in the text respond to taps.
                feedViewHolder.bodyText.setText(MentionsHelper.buildMentionSpans(this.context, commentActivity.getName(), CurrentColorRecord.findCurrent().getColorValue(), commentActivity.mentions));
                feedViewHolder.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
            }
            feedViewHolder.bodyText.setMaxLines(2);
        } else {
            feedViewHolder.bodyText.setText(commentActivity.getName());
        }
        // The avatar URL comes from the entry's avatar column, and the placeholder is set on the
        // request before into() starts the load.
        ImageRequest imageRequest = ImageLoader.get(this.context).load((String) commentActivity.fieldValues.get(commentActivity.feedTable.userAvatarColumn)).prepare();
        imageRequest.placeholderResId = R.drawable.ic_placeholder;
        imageRequest.into(feedViewHolder.avatarView);
        feedViewHolder.iconView.setImageResource(resIcon);
        // 0 and 8 are View.VISIBLE and View.GONE, so the body is hidden whenever getName() is
        // empty, whatever text was set above.
        feedViewHolder.bodyText.setVisibility(!StringUtils.isEmpty(commentActivity.getName()) ? 0 : 8);
        // The date column must hold a Date; its milliseconds are formatted here as a date and on
        // the next line as a time.
        feedViewHolder.dateText.setText(String.format("%s", KeyboardUtils.formatDate(this.context, ((Date) commentActivity.fieldValues.get(commentActivity.feedTable.dateColumn)).getTime())));
        feedViewHolder.timeText.setText(String.format("%s", KeyboardUtils.formatTime(this.context, ((Date) commentActivity.fieldValues.get(commentActivity.feedTable.dateColumn)).getTime())));
        // The type's translated template receives the user name as its format argument, so for
        // "seen" the TR_X_HA_VISTO template is formatted with that name.
        feedViewHolder.actionText.setText(String.format(TranslationUtils.getTranslation(resText), (String) commentActivity.fieldValues.get(commentActivity.feedTable.userNameColumn)));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public FeedAdapter(Context context) {
        this.context = context;
    }

    public static final class FeedViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public CircularImageView avatarView;
        public TextView actionText;
        public TextView bodyText;
        public TextView dateText;
        public TextView timeText;

        /**
         * Finds each child view and sets its font once per inflated row, so binding only sets
         * content.
         */
        public FeedViewHolder(View view) {
            super(view);
            view.findViewById(R.id.container_item_feed);
            this.iconView = (ImageView) view.findViewById(R.id.img_item_feed_icon);
            this.avatarView = (CircularImageView) view.findViewById(R.id.img_item_feed_avatar);
            this.avatarView.setBorder(false);
            this.actionText = (TextView) view.findViewById(R.id.tv_item_feed_action);
            this.actionText.setTypeface(AppFonts.getInstance().boldTypeface);
            this.bodyText = (TextView) view.findViewById(R.id.tv_item_feed_text);
            this.bodyText.setTypeface(AppFonts.getInstance().regularTypeface);
            this.dateText = (TextView) view.findViewById(R.id.tv_item_feed_date);
            this.dateText.setTypeface(AppFonts.getInstance().mediumTypeface);
            this.timeText = (TextView) view.findViewById(R.id.tv_item_feed_time);
            this.timeText.setTypeface(AppFonts.getInstance().mediumTypeface);
        }
    }
}
