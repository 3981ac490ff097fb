/*
 * Binds a user avatar with an optional level badge inside one layout. bindAvatar loads the avatar,
 * or the session's default icon when the url is empty, and shows the level image and number from a
 * HashtagItem. bindUser does the same while the device is online; when offline it swaps to a view
 * with the user's initials. showViews makes the avatar and level views visible again after binding
 * has hidden some of them.
 */
package app.timepicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iseazy.esgapp.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import app.util2.StringUtils;
import app.util.AppLogger;

import imageloader.ImageLoader;
import imageloader.ImageRequest;
import imageloader.PlaceholderImageRequest;

import app.model.CurrentColorRecord;
import app.model.HashtagItem;
import app.model.UserSession;

import app.ui.AppFonts;

public final class UserAvatarWithLevelView {
    /**
     * The small level view, which bindUser hides while offline.
     */
    public final View smallLevelView;
    public ViewGroup avatarGroup;
    public ViewGroup levelContainer;
    public CircularImageView avatarImage;
    public CircularImageView levelImage;
    public TextView initialsText;
    public TextView levelText;
    public ImageView avatarCircle;
    public final CurrentColorRecord prefs = CurrentColorRecord.findCurrent();

    public UserAvatarWithLevelView(View vg) {
        avatarImage = (CircularImageView) vg.findViewById(R.id.cimg_user_avatar_with_level_img);
        levelContainer = (ViewGroup) vg.findViewById(R.id.relative_challenge_level);
        levelImage = (CircularImageView) vg.findViewById(R.id.img_challenge_user_level);
        levelText = (TextView) vg.findViewById(R.id.tv_challenge_user_level);
        avatarGroup = (ViewGroup) vg.findViewById(R.id.view_group_avatar_with_level);
        avatarCircle = (ImageView) vg.findViewById(R.id.user_avatar_with_level_group_circle);
        initialsText = (TextView) vg.findViewById(R.id.user_avatar_with_level_group_initials);
        // findViewById returns null when an id is missing from the layout. Null checks on
        // levelText and levelContainer exist only in bindAvatar.
        smallLevelView = vg.findViewById(R.id.user_avatar_with_level_small_level);
    }

    @SuppressLint("DefaultLocale")
    public final void bindAvatar(Context context, String avatarUrl, HashtagItem levelTag, boolean isChallengeFinished) {
        // Each image load sits in its own try block, so a failed load is printed and the remaining
        // views are still bound.
        if(!StringUtils.isEmpty(avatarUrl)) {
            try {
                ImageLoader.with(context).load(avatarUrl).options().into(avatarImage);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            try {
                // Only the default-icon path sets a placeholder; a given avatar url loads without
                // one.
                PlaceholderImageRequest imgRequest = ImageLoader.with(context).load(prefs.getUserIcon()).options();
                imgRequest.placeholderRes = R.drawable.ic_placeholder;
                imgRequest.into(avatarImage);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (levelTag != null) {
            if (levelTag.getPageNumber() != null && levelText != null) {
                levelText.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
                // "%2d" pads to two characters with a leading space: 7 becomes " 7" and 12 stays
                // "12". It is formatted without a locale, hence the DefaultLocale suppression.
                levelText.setText(String.format("%2d", levelTag.getPageNumber()));
            }
            try {
                ImageLoader.with(context).load(levelTag.getBody()).options().into(levelImage);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // getTagId is passed straight to setBackgroundColor, so it is read as a packed ARGB
            // color int.
            levelImage.setBackgroundColor(levelTag.getTagId());
            levelImage.setVisibility(View.VISIBLE);
        }
        else {
            levelImage.setVisibility(View.GONE);
        }

        // The level container is hidden when there is no tag or the challenge is still running, so
        // it stays visible only for a finished challenge with a level. This method never sets it
        // visible again; only showViews does.
        if (levelContainer != null && (levelTag == null || !isChallengeFinished)) {
            levelContainer.setVisibility(View.GONE);
        }
    }

    @SuppressLint("DefaultLocale")
    public final void bindUser(String avatarUrl, HashtagItem levelTag, String userInitials) {
        // Connectivity picks the branch: online loads images, offline shows initials and loads
        // nothing.
        boolean offlineMode = !app.util.NetworkUtils.isConnected(avatarImage.getContext());

        if (!offlineMode) {
            try {
                PlaceholderImageRequest imgRequest = ImageLoader.with(avatarImage.getContext()).load(avatarUrl).options();
                imgRequest.placeholderRes = R.drawable.ic_placeholder;
                imgRequest.into(avatarImage);
            }
            catch(IllegalArgumentException e) {
                e.printStackTrace();
                AppLogger.error("UserAvatarWithLevel: onDestroy Glide load error");
            }
            // The typeface is set even when there is no level tag, unlike bindAvatar, which sets
            // it only alongside a page number.
            this.levelText.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            if(levelTag != null) {
                levelText.setText(String.format("%2d", levelTag.getPageNumber()));
                try {
                    ImageRequest imgRequest = ImageLoader.with(levelImage.getContext()).load(levelTag.getBody()).options();
                    imgRequest.clear();
                    imgRequest.into(levelImage);
                }
                catch(IllegalArgumentException e) {
                    AppLogger.error("UserAvatarWithLevel: onDestroy Glide load error");
                }
                levelImage.setBackgroundColor(levelTag.getTagId());
            }
        }
        else {
            // Offline mode hides the small level view and shows the initials group. The circle and
            // the initials are recolored only when prefs has a non-empty text color; otherwise
            // they keep the layout's colors.
            smallLevelView.setVisibility(View.GONE);
            avatarGroup.setVisibility(View.VISIBLE);
            if(this.prefs != null && !StringUtils.isEmpty(this.prefs.getTextColor())) {
                avatarCircle.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
                initialsText.setTextColor(this.prefs.getTextColorValue());
            }
            initialsText.setText(userInitials);
        }
    }

    /**
     * Reverses the GONE that bindAvatar may set on levelImage and levelContainer. It leaves
     * avatarGroup and smallLevelView, which bindUser's offline branch changes, untouched.
     */
    public final void showViews() {
        avatarImage.setVisibility(View.VISIBLE);
        levelContainer.setVisibility(View.VISIBLE);
        levelImage.setVisibility(View.VISIBLE);
        levelText.setVisibility(View.VISIBLE);
    }
}
