package app.ui;

import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;

/**
 * Animation backend that plays its source once: it reports exactly one loop, whatever the source
 * holds.
 */
public final class OneCountAdapter extends AnimationBackendDelegate<AnimationBackend> {
    public OneCountAdapter(AnimationBackend source) {
        super(source);
    }

    @Override
    public final int getLoopCount() {
        return 1;
    }
}
