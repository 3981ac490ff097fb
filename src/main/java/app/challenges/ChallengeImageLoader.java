/*
 * Shows the challenge button icon. It loads the colour record's fightIcon URL into challengeImage
 * through ImageLoader, passing R.drawable.ic_trans and the default challenge drawable, or sets
 * that default drawable directly when the URL is empty.
 */
package app.challenges;

import android.view.View;

import app.ui.ImageLoader;
import app.util2.StringUtils;
import com.iseazy.esgapp.R;

/**
 * Class ChallengeImageLoader.
 * Loads challenge image
 */

public final class ChallengeImageLoader implements Runnable {
    public final ButtonLayoutRunnable buttonLayout;

    public ChallengeImageLoader(ButtonLayoutRunnable buttonLayout) {
        super();
        this.buttonLayout = buttonLayout;
    }

    @Override
    public final void run() {

        // The value is looked up by the categoryColumns.fightIcon key and cast to String. An empty
        // value skips ImageLoader entirely.
        if (!StringUtils.isEmpty((String) buttonLayout.colors.fieldValues.get(buttonLayout.colors.categoryColumns.fightIcon))) {
            ImageLoader.getInstance().display(buttonLayout.challengeImage,
                    (String) buttonLayout.colors.fieldValues.get(buttonLayout.colors.categoryColumns.fightIcon),
                    R.drawable.ic_trans, R.drawable.ic_challenge_default, 0, 0);
        } else {
            buttonLayout.challengeImage.setImageDrawable(buttonLayout.fragment.getContext().getResources().getDrawable(R.drawable.ic_challenge_default));
        }

        // The icon is made visible in both branches, once its drawable or load has been set up.
        buttonLayout.challengeImage.setVisibility(View.VISIBLE);
    }
}
