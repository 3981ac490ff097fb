/*
 * Sizes the play and challenge buttons after the buttons row has been measured. run() picks one
 * square side from the row's width and height and gives it to both button layouts. It then gives
 * both icons a single centred params object at half that side, and widens the separator in normal
 * mode. Last, it posts PlayImageLoader and ChallengeImageLoader, which read back the views,
 * fragment and colour record held in its fields.
 */
package app.challenges;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.model.CurrentColorRecord;
import app.model.UserSession;
import com.iseazy.esgapp.R;

/**
 * Class ButtonLayoutRunnable.
 * Resize main buttons layout
 */

public final class ButtonLayoutRunnable implements Runnable {

    public final ImageView challengeImage;
    public final ImageView playImage;
    public final DisplayMetrics metrics;
    public final View buttonsLayout;
    public final View separatorView;
    public final RelativeLayout challengeLayout;
    /**
     * Colour record whose fieldValues supply the playIcon and fightIcon URLs that the two image
     * loaders read.
     */
    public final CurrentColorRecord colors;
    /**
     * Owning fragment. run() reads its playPermissions and playLayout, so both must already be
     * assigned when this runs.
     */
    public final PlayFragment fragment;

    public ButtonLayoutRunnable(PlayFragment playFragment, View buttonsLayout, RelativeLayout challengeLayout, ImageView challengeImage, ImageView playImage, View separatorView, DisplayMetrics metrics, CurrentColorRecord colors) {
        this.fragment = playFragment;
        this.buttonsLayout = buttonsLayout;
        this.challengeLayout = challengeLayout;
        this.challengeImage = challengeImage;
        this.playImage = playImage;
        this.separatorView = separatorView;
        this.metrics = metrics;
        this.colors = colors;

    }

    @Override
    public final void run() {
        int widthAndHeight;
        // Dimension resource rounded to whole pixels. It is used only in the assessment or
        // no-category branch below.
        int buttonMargin = Math.round(fragment.getContext().getResources().getDimension(R.dimen.button_play_margin));

        // Assessment mode or no playable categories: the side is half the width less three
        // margins, capped at the height less two margins. Width 1000, height 400 and margin 20
        // give (1000 - 60) / 2 = 470, capped to 400 - 40 = 360.
        if (UserSession.getCurrent() != null && (UserSession.getCurrent().getUrlPath().equals("ASSESSMENT") || ! fragment.playPermissions.hasPlayableCategories())) {
            widthAndHeight = (buttonsLayout.getWidth() - 3 * buttonMargin) / 2;
            widthAndHeight = buttonsLayout.getHeight() - 2 * buttonMargin < widthAndHeight ? buttonsLayout.getHeight() - 2 * buttonMargin : widthAndHeight;
        } else {
            // Otherwise fixed pixel amounts take the place of the margins. Width 1000 and height
            // 400 give (1000 - 150) / 2 = 425, capped to 400 - 100 = 300. A null session also
            // lands here.
            widthAndHeight = (buttonsLayout.getWidth() - 150) / 2;
            widthAndHeight = buttonsLayout.getHeight() - 100 < widthAndHeight ? buttonsLayout.getHeight() - 100 : widthAndHeight;

        }
        challengeLayout.setLayoutParams(new LinearLayout.LayoutParams(widthAndHeight, widthAndHeight));

        fragment.playLayout.setLayoutParams(new LinearLayout.LayoutParams(widthAndHeight, widthAndHeight));

        // A single params object is shared by both icons, so they get the same half-side size and
        // centring. The value -1 passed to the rules is RelativeLayout.TRUE.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthAndHeight / 2, widthAndHeight / 2);
        params.setMargins(0, 10, 0, 10);

        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        challengeImage.setLayoutParams(params);
        playImage.setLayoutParams(params);

        // This is the reverse of the branch test above, so only the normal-mode layout widens the
        // separator.
        if (UserSession.getCurrent() == null || ( fragment.playPermissions.hasPlayableCategories() && ! UserSession.getCurrent().getUrlPath().equals( "ASSESSMENT" ) )) {
            ViewGroup.LayoutParams params2 = separatorView.getLayoutParams();
            // The separator gets a third of the screen width left over after two buttons. Screen
            // 1080 and side 300 give (1080 - 600) / 3 = 160.
            params2.width = (metrics.widthPixels - widthAndHeight * 2) / 3;
            separatorView.setLayoutParams(params2);
        }

        // The loaders are posted on the icons, so they run after these new params are applied.
        playImage.post(new PlayImageLoader(this));
        challengeImage.post(new ChallengeImageLoader(this));

        challengeLayout.setVisibility(  fragment.playPermissions.hasPlayableCategories() ? View.VISIBLE : View.GONE);
    }
}
