/*
 * Shows up to three participant avatars and a rounded count badge in a given view group, and opens
 * the user list when the group is tapped. The constructor looks up the child views once and styles
 * the badge text. bindUsers then fills or hides those views from a participant list and a total
 * count. It does nothing when the context is a finishing Activity.
 */
package app.timepicker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.iseazy.esgapp.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import app.util2.StringUtils;

import imageloader.ImageLoader;
import imageloader.PlaceholderImageRequest;

import app.model.User;
import app.model.ContentItem;
import app.model.CurrentColorRecord;

import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.Navigator;

import java.util.ArrayList;

public final class UserAvatarGroupView {
    public View rootView;
    public CircularImageView userImage1, userImage2, userImage3;
    public com.zenmeren.commons.widget.CircularImageView plusImage;
    public TextView plusText;
    public CurrentColorRecord prefs = CurrentColorRecord.findCurrent();
    /**
     * Passed unchanged to Navigator.openUserList when the group is tapped.
     */
    public ContentItem callback;

    public UserAvatarGroupView(View vg, ContentItem callback) {
        rootView = vg;
        userImage1 = (CircularImageView) vg.findViewById(R.id.cimg_user_1);
        userImage2 = (CircularImageView) vg.findViewById(R.id.cimg_user_2);
        userImage3 = (CircularImageView) vg.findViewById(R.id.cimg_user_3);
        plusImage = (com.zenmeren.commons.widget.CircularImageView) vg.findViewById(R.id.cimg_user_plus);
        plusText = (TextView) vg.findViewById(R.id.cimg_user_plus_text);
        plusText.setTypeface(AppFonts.getInstance().mediumTypeface);
        plusText.setTextColor(prefs.getErrorColorValue());

        this.callback = callback;
    }

    @SuppressLint("DefaultLocale")
    public final void bindUsers(final Context context, ArrayList<User> chatParticipants, int totalChatParticipants) {
        // Binding is skipped only when the context is an Activity that is finishing, so no image
        // loads or listeners are set up for a closing screen. Any other context always binds.
        if(!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Navigator.openUserList(context, 4, callback);
                }
            });

            if (chatParticipants.size() > 0) {
                // A null icon hides the slot. An empty icon falls back to the session's default
                // user icon. The placeholder drawable is shown while the image loads.
                if (chatParticipants.get(0).getIcon() != null) {
                    String url = !StringUtils.isEmpty(chatParticipants.get(0).getIcon()) ? chatParticipants.get(0).getIcon() : prefs.getUserIcon();
                    PlaceholderImageRequest imgRequest = ImageLoader.with(context).load(url).options();
                    imgRequest.placeholderRes = R.drawable.ic_placeholder;
                    imgRequest.into(userImage1);
                }
                else {
                    userImage1.setVisibility(View.GONE);
                }
                // The second and third slots also hide when the list is too short, so a single
                // participant shows only the first avatar.
                if (chatParticipants.size() > 1 && chatParticipants.get(1).getIcon() != null) {
                    String url = !StringUtils.isEmpty(chatParticipants.get(1).getIcon()) ? chatParticipants.get(1).getIcon() : prefs.getUserIcon();
                    PlaceholderImageRequest imgRequest = ImageLoader.with(context).load(url).options();
                    imgRequest.placeholderRes = R.drawable.ic_placeholder;
                    imgRequest.into(userImage2);
                }
                else {
                    userImage2.setVisibility(View.GONE);
                }
                if (chatParticipants.size() > 2 && chatParticipants.get(2).getIcon() != null) {
                    String url = !StringUtils.isEmpty(chatParticipants.get(2).getIcon()) ? chatParticipants.get(2).getIcon() : prefs.getUserIcon();
                    PlaceholderImageRequest imgRequest = ImageLoader.with(context).load(url).options();
                    imgRequest.placeholderRes = R.drawable.ic_placeholder;
                    imgRequest.into(userImage3);
                }
                else {
                    userImage3.setVisibility(View.GONE);
                }
                // The badge appears only from 25 participants upward. It shows the total rounded
                // down to a multiple of 25 by integer division: 37 gives 37 / 25 = 1, times 25 =
                // 25, and 60 gives 50. The badge counts all participants, not only those beyond
                // the three avatars.
                if (totalChatParticipants >= 25) {
                    int size = 25;
                    // The badge background uses the accent color. The text color is set again to
                    // the error color, as in the constructor.
                    plusImage.setBackground(DrawableUtils.buttonBackground(prefs.getColorValue(), 0, 300));
                    plusText.setTextColor(prefs.getErrorColorValue());
                    plusText.setText(Integer.toString((totalChatParticipants / size) * size));
                    plusImage.setVisibility(View.VISIBLE);
                    plusText.setVisibility(View.VISIBLE);
                } else {
                    plusImage.setVisibility(View.GONE);
                    plusText.setVisibility(View.GONE);
                }
            } else {
                // An empty participant list hides all three avatars and the badge, but the tap
                // listener set above stays active.
                userImage1.setVisibility(View.GONE);
                userImage2.setVisibility(View.GONE);
                userImage3.setVisibility(View.GONE);
                plusImage.setVisibility(View.GONE);
                plusText.setVisibility(View.GONE);
            }
        }
    }
}
