package app.challenges;

import android.view.View;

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

        if (!StringUtils.isEmpty((String) buttonLayout.colors.values.get(buttonLayout.colors.keys.playImageUrl))) {
            a2.b_2 request = a2.g_2.g(buttonLayout.fragment.getContext())
                    .f((String) buttonLayout.colors.values.get(buttonLayout.colors.keys.playImageUrl))
                    .n();
            request.x = R.drawable.ic_trans;
            request.y = R.drawable.ic_play_default;
            request.l();
            request.e(buttonLayout.playImage);
        } else {
            buttonLayout.playImage.setImageDrawable(buttonLayout.fragment.getContext().getResources().getDrawable(R.drawable.ic_play_default));
        }

        buttonLayout.playImage.setVisibility(View.VISIBLE);

    }
}
