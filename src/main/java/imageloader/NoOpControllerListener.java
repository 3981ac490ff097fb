/*
 * Implements the image listener callbacks with empty bodies, so subclasses override only what they
 * need; onIntermediateFailed is final and cannot be overridden.
 */
package imageloader;

import android.graphics.drawable.Animatable;

import javax.annotation.Nullable;

public class NoOpControllerListener<INFO> implements ImageControllerListener<INFO> {
    /**
     * A shared instance declared with the raw type, so it can serve for any INFO.
     */
    public static final NoOpControllerListener INSTANCE = new NoOpControllerListener<>();

    @Override
    public void onSubmit(String id) {}

    @Override
    public void onFinalImageSet(String id, @Nullable INFO imageInfo) {}

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {}

    @Override
    public void onAnimatedFinalImage(String id, @Nullable INFO imageInfo, @Nullable Animatable animatable) {}

    @Override
    public final void onIntermediateFailed(String id, Throwable error) {}

    @Override
    public void onFailure(String id, Throwable throwable) {}
}
