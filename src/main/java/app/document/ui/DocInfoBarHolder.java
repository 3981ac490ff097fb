/*
 * Binds one content item's engagement figures (rating, likes, favourites, views, comments, points)
 * into a bar of views and routes taps on them. The constructor looks up every child view once.
 * bind stores the item, shows or hides each section by the current UserSession's feature flags,
 * fills text and icons through the update methods, and puts a string tag on each clickable view.
 * onClick reads that tag back to choose between a CommandListener command and a Navigator user
 * list. The update methods read the stored document, so bind must run before any of them is called
 * alone.
 */
package app.document.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import androidx.core.content.ContextCompat;
import content.ContentType;
import app.contracts.CommandListener;
import app.util.PointsFormatter;
import app.model.ContentItem;
import app.model.CurrentColorRecord;
import app.model.UserSession;
import app.ui.AppFonts;
import app.ui.ImageLoader2;
import app.ui.Navigator;

public final class DocInfoBarHolder implements View.OnClickListener {
    public View root;
    public ContentItem document;
    public boolean hasVisibleRow;
    /**
     * Becomes true when bind shows the rating, comments or points section; likes, favourites and
     * views do not set it. This class never sets it back to false, and at the end of bind it
     * decides whether the whole root is hidden.
     */
    public Context context;
    public CommandListener listener;
    public View commentsContainer, ratingContainer, favContainer, likesContainer, viewsContainer, pointsContainer;
    public ImageView commentIcon, faceIcon, favIcon, likeIcon, pointsIcon;
    public TextView commentCountText, ratingText, favsCountText, likesCountText, viewsText, pointsText;

    /**
     * Every lookup goes through the given root; an id missing from that layout leaves its field
     * null, and bind then throws when it touches that field.
     */
    public DocInfoBarHolder(View root, Context context, CommandListener listener) {
        this.context = context;
        this.listener = listener;

        ratingContainer = root.findViewById(R.id.doc_info_bar_view_rating);
        favContainer = root.findViewById(R.id.doc_info_bar_view_fav);
        likesContainer = root.findViewById(R.id.doc_info_bar_view_likes);
        faceIcon = (ImageView) root.findViewById(R.id.img_item_face_icon);
        favIcon = (ImageView) root.findViewById(R.id.img_item_fav_icon);
        likeIcon = (ImageView) root.findViewById(R.id.img_item_like_icon);
        pointsIcon = (ImageView) root.findViewById(R.id.img_item_document_points_icon);
        pointsContainer = root.findViewById(R.id.doc_info_bar_points);
        ratingText = (TextView) root.findViewById(R.id.tv_item_document_rating);
        likesCountText = (TextView) root.findViewById(R.id.tv_item_document_total_likes);
        favsCountText = (TextView) root.findViewById(R.id.tv_item_document_total_favs);
        commentsContainer = root.findViewById(R.id.doc_info_bar_view_comments);
        commentIcon = (ImageView) root.findViewById(R.id.img_item_document_comment_icon);
        commentCountText = (TextView) root.findViewById(R.id.img_item_document_comment_number);
        pointsText = (TextView) root.findViewById(R.id.img_item_document_points);
        viewsContainer = root.findViewById(R.id.doc_info_bar_number_views);
        viewsText = (TextView) root.findViewById(R.id.tv_document_number_views);
        this.root = root;

    }



    /**
     * Each optional section first checks that UserSession.getCurrent() is non-null and that its
     * flag is on. With no session, rating, likes, favourites, comments and points are all hidden,
     * while the views count is still filled in.
     */
    public final void bind(ContentItem contentItem) {
        document = contentItem;

        if(UserSession.getCurrent() != null && UserSession.getCurrent().isRatingEnabled() == true) {

            ratingContainer.setOnClickListener(this);
            faceIcon.setOnClickListener(this);
            ratingText.setOnClickListener(this);

            // The icon and the text have their own click listeners, so all three rating views
            // carry the same tag and a tap on any of them sends the same command as a tap on the
            // container.
            ratingContainer.setTag("SHOW_RATING_CONTAINER");
            faceIcon.setTag("SHOW_RATING_CONTAINER");
            ratingText.setTag("SHOW_RATING_CONTAINER");

            ratingText.setTypeface(AppFonts.getInstance().boldTypeface);
            updateRating();
            hasVisibleRow = true;
            ratingContainer.setVisibility(View.VISIBLE);
        } else {
            ratingContainer.setVisibility(View.GONE);
        }

        if(UserSession.getCurrent() != null && UserSession.getCurrent().isLikesEnabled() == true) {
            likesCountText.setTypeface(AppFonts.getInstance().boldTypeface);
            updateLikesCount();
            likesContainer.setVisibility(View.VISIBLE);
            likesContainer.setOnClickListener(this);
            likesContainer.setTag("LAUNCH_USER_LIST_LIKE");
            updateLikeIcon();
        } else {
            likesContainer.setVisibility(View.GONE);
        }

        if(UserSession.getCurrent() != null && UserSession.getCurrent().isFavsEnabled() == true) {
            favsCountText.setTypeface(AppFonts.getInstance().boldTypeface);
            updateFavsCount();
            favContainer.setVisibility(View.VISIBLE);
            favContainer.setTag("LAUNCH_USER_LIST_FAV");
            favContainer.setOnClickListener(this);
            updateFavIcon();
        } else {
            favContainer.setVisibility(View.GONE);
        }

        viewsText.setTypeface(AppFonts.getInstance().boldTypeface);
        // The views section has no feature flag and does not set hasVisibleRow; its visibility is
        // never changed here, so it keeps whatever the layout gives it.
        viewsText.setText(PointsFormatter.formatNumber(context, contentItem.getViewsCount()));



        viewsContainer.setOnClickListener(this);
        viewsContainer.setTag("LAUNCH_USER_LIST_SEEN");

        if(UserSession.getCurrent() != null && UserSession.getCurrent().isCommentsEnabled() == true) {
            commentsContainer.setOnClickListener(this);
            commentIcon.setOnClickListener(this);
            commentCountText.setOnClickListener(this);

            commentsContainer.setTag("VIEW_LAST_COMMENT");
            commentIcon.setTag("VIEW_LAST_COMMENT");
            commentCountText.setTag("VIEW_LAST_COMMENT");


            commentIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(commentIcon.getContext(), R.color.colorTextBlack), android.graphics.PorterDuff.Mode.SRC_IN));
            commentCountText.setTypeface(AppFonts.getInstance().boldTypeface);
            long totalComments = contentItem.getCommentsCount();
            // Zero shows "--". 1,500,000 gives formatDecimal(1.5) followed by "M", 2,300 gives
            // formatDecimal(2.3) followed by "K", and 999 is printed whole in the configuration
            // locale. A negative count falls through to that last, plain branch.
            String textComments = totalComments == 0 ? "--" :
                    (totalComments >= 1000000) ? PointsFormatter.formatDecimal(context, totalComments / 1000000D) + "M" :
                            (totalComments >= 1000) ? PointsFormatter.formatDecimal(context, totalComments / 1000D) + "K" :
                                    String.format(context.getResources().getConfiguration().locale, "%1d", totalComments);
            commentCountText.setText(textComments);
            hasVisibleRow = true;
            commentsContainer.setVisibility(View.VISIBLE);
        } else {
            commentsContainer.setVisibility(View.GONE);
        }

        if(UserSession.getCurrent() != null && UserSession.getCurrent().isPointsEnabled() == true) {
            // A null or zero points value hides the section rather than showing "--" as comments
            // do, and then it does not count toward hasVisibleRow.
            if(contentItem.getPoints() != null && contentItem.getPoints().longValue() != 0) {
                pointsText.setTypeface(AppFonts.getInstance().boldTypeface);
                long totalPoints = contentItem.getPoints().longValue();
                // Same thresholds as comments: 12,500 gives formatDecimal(12.5) plus "K"; 750
                // gives "750" through Long.toString, which does not use the locale.
                String textPoints = (totalPoints >= 1000000) ? PointsFormatter.formatDecimal(context, totalPoints / 1000000D) + "M" :
                                (totalPoints >= 1000) ? PointsFormatter.formatDecimal(context, totalPoints / 1000D) + "K" :
                                        Long.toString(totalPoints);
                pointsText.setText(textPoints);
                pointsIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(commentIcon.getContext(), R.color.colorTextBlack), android.graphics.PorterDuff.Mode.SRC_IN));
                pointsContainer.setVisibility(View.VISIBLE);
                hasVisibleRow = true;
            } else {
                pointsContainer.setVisibility(View.GONE);
            }
        } else {
            pointsContainer.setVisibility(View.GONE);
        }

        // Runs after the sections above were set up, so an internal link hides these four but
        // keeps points and views. hasVisibleRow may already be true from rating or comments, which
        // keeps the root visible.
        if(contentItem.getContentType().equals(ContentType.INTERNAL_LINK)) {
            commentsContainer.setVisibility(View.GONE);
            ratingContainer.setVisibility(View.GONE);
            favContainer.setVisibility(View.GONE);
            likesContainer.setVisibility(View.GONE);
        }

        // Si no se ve ningún elemento de arriba, esconderemos esta parte del layout
        if (!contentItem.getContentType().equals(ContentType.GALLERY) && !hasVisibleRow) {
            root.setVisibility(View.GONE);
        } else {
            root.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or zero shows "--". Any other value is printed in full with no K or M shortening, so
     * 1,500 shows "1500", unlike the comments count.
     */
    public final void updateFavsCount() {
        if (document.getFavsCount() == null || document.getFavsCount().longValue() == 0) {
            favsCountText.setText("--");
        } else {
            favsCountText.setText(Long.toString(document.getFavsCount()));
        }
    }

    /**
     * Follows the same rule as the favourites count: null or zero gives "--", otherwise the full
     * number.
     */
    public final void updateLikesCount() {
        if (document.getLikesCount() == null || document.getLikesCount().longValue() == 0) {
            likesCountText.setText("--");
        } else {
            likesCountText.setText(Long.toString(document.getLikesCount()));
        }
    }

    /**
     * With no ratings, the face is smile 0 and the text is "--". Otherwise getAverageRating must
     * be non-null or floatValue throws. The thresholds are strict: 4.5 gives smile 5, exactly 4.0
     * gives smile 4, and 1.0 or less gives smile 1. The key and the drawable go to ImageLoader2
     * together.
     */
    public final void updateRating() {
        if(document.getRatingsCount() == null || document.getRatingsCount().longValue() == 0) {
            ImageLoader2.loadImageWithPlaceholder("RATE_SMILE_0", faceIcon, R.drawable.ic_smile_0);
            ratingText.setText("--");
        } else {
            float averageRate = document.getAverageRating().floatValue();
            int drawable;
            String key;
            if(averageRate > 4) {
                drawable = R.drawable.ic_smile_5;
                key = "RATE_SMILE_5";
            } else if(averageRate > 3) {
                drawable = R.drawable.ic_smile_4;
                key = "RATE_SMILE_4";
            } else if(averageRate > 2) {
                drawable = R.drawable.ic_smile_3;
                key = "RATE_SMILE_3";
            } else if(averageRate > 1){
                drawable = R.drawable.ic_smile_2;
                key = "RATE_SMILE_2";
            } else {
                drawable = R.drawable.ic_smile_1;
                key = "RATE_SMILE_1";
            }
            ImageLoader2.loadImageWithPlaceholder(key, faceIcon, drawable);
            // The text shows the exact average through formatDecimal, while the face only shows
            // its bucket, so 3.2 and 3.9 share a face but differ in text.
            ratingText.setText(PointsFormatter.formatDecimal(context, document.getAverageRating().floatValue()));
        }
    }

    /**
     * The filled icon is tinted with the colour from CurrentColorRecord.findCurrent(), whose
     * result is used without a null check. The outline branch clears the filter so that a tint
     * from an earlier bind of a favourite does not stay on it.
     */
    public final void updateFavIcon() {
        if(document.isFavourite()) {
            favIcon.setImageResource(R.drawable.ic_favourite_filled_32);
            CurrentColorRecord currentColor = CurrentColorRecord.findCurrent();
            int colorFilter = currentColor.getColorValue();
            favIcon.setColorFilter(new PorterDuffColorFilter(colorFilter, PorterDuff.Mode.SRC_IN));
        } else {
            favIcon.setImageResource(R.drawable.ic_favourite_32);
            favIcon.setColorFilter(null);
        }
    }

    public final void updateLikeIcon() {
        if(document.isLiked()) {
            likeIcon.setImageResource(R.drawable.ic_gif_like_frame_10);
        } else {
            likeIcon.setImageResource(R.drawable.ic_gif_like_frame_1);
        }
    }

    @Override
    public final void onClick(View v) {
        // Only views tagged in bind are given this listener; a view with no tag would make
        // toString throw. Rating and comment taps go to the listener with the current document.
        // Likes, favourites and views open a user list with codes 2, 3 and 1. Any other tag is
        // ignored.
        String actionId = v.getTag().toString();
        switch (actionId) {
            case "VIEW_LAST_COMMENT":
                listener.onCommand("VIEW_LAST_COMMENT", document);
                break;
            case "SHOW_RATING_CONTAINER":
                listener.onCommand("SHOW_RATING_CONTAINER", document);
                break;
            case "LAUNCH_USER_LIST_LIKE":
                Navigator.openUserList(context, 2, document);
                break;
            case "LAUNCH_USER_LIST_FAV":
                Navigator.openUserList(context, 3, document);
                break;
            case "LAUNCH_USER_LIST_SEEN":
                Navigator.openUserList(context, 1, document);
                break;
            default:
                break;
        }
    }
}
