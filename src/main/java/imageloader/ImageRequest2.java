/*
 * Adds nothing of its own; its constructor copies every option but the resolved URI from the given
 * request.
 */
package imageloader;

/**
 * A request that centerCrop has copied, to be given a placeholder and a cross-fade.
 */
public class ImageRequest2 extends ImageRequest {

    public ImageRequest2(ImageRequest request) {
        super(request);
    }
}
