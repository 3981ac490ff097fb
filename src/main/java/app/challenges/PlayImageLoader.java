/*
 * Shows the play button icon. It loads the colour record's playIcon URL into playImage through
 * ImageLoader, passing R.drawable.ic_trans and the default play drawable, or sets that default
 * drawable directly when the URL is empty.
 */
package app.challenges;

import android.view.View;

import app.ui.ImageLoader;
import app.util2.StringUtils;
import com.iseazy.esgapp.R;

/**
 * Class PlayImageLoader.
 * Loads play image
 */

public final class PlayImageLoader implements Runnable {
    public final ButtonLayoutRunnable buttonLayout;

    public PlayImageLoader(ButtonLayoutRunnable buttonLayout) {
        super();
        this.buttonLayout = buttonLayout;
    }

    @Override
    public final void run() {

        // The value is looked up by the categoryColumns.playIcon key and cast to String. An empty
        // value skips ImageLoader entirely.
        if (!StringUtils.isEmpty((String) buttonLayout.colors.fieldValues.get(buttonLayout.colors.categoryColumns.playIcon))) {
            ImageLoader.getInstance().display(buttonLayout.playImage,
                    (String) buttonLayout.colors.fieldValues.get(buttonLayout.colors.categoryColumns.playIcon),
                    R.drawable.ic_trans, R.drawable.ic_play_default, 0, 0);
        } else {
            buttonLayout.playImage.setImageDrawable(buttonLayout.fragment.getContext().getResources().getDrawable(R.drawable.ic_play_default));
        }

        // The icon is made visible in both branches, once its drawable or load has been set up.
        buttonLayout.playImage.setVisibility(View.VISIBLE);

    }
}
