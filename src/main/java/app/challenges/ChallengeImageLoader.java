package app.challenges;

import android.view.View;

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

        if (!StringUtils.isEmpty((String) buttonLayout.colors.values.get(buttonLayout.colors.keys.challengeImageUrl))) {
            a2.b_2 request = a2.g_2.g(buttonLayout.fragment.getContext())
                    .f((String) buttonLayout.colors.values.get(buttonLayout.colors.keys.challengeImageUrl))
                    .n();
            request.x = R.drawable.ic_trans;
            request.y = R.drawable.ic_challenge_default;
            request.l();
            request.e(buttonLayout.challengeImage);
        } else {
            buttonLayout.challengeImage.setImageDrawable(buttonLayout.fragment.getContext().getResources().getDrawable(R.drawable.ic_challenge_default));
        }

        buttonLayout.challengeImage.setVisibility(View.VISIBLE);
    }
}
