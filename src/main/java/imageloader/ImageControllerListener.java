/*
 * Declares the callbacks of an image load, each keyed by a string id: submission, intermediate and
 * final images, an animated final image, and failures.
 */
package imageloader;

import android.graphics.drawable.Animatable;

import javax.annotation.Nullable;

public interface ImageControllerListener<INFO> {
    void onSubmit(String id);

    void onFinalImageSet(String id, @Nullable INFO imageInfo);

    void onIntermediateImageSet(String id, Object imageInfo);

    void onAnimatedFinalImage(String id, @Nullable INFO imageInfo, @Nullable Animatable animatable);

    void onIntermediateFailed(String id, Throwable throwable);

    void onFailure(String id, Throwable throwable);
}
