package frames;

/**
 * Holds a frame count limit.
 */
public final class FrameLimit implements FrameLimitSpec {
    public final int frameCount;

    public FrameLimit(int frameCount) {
        this.frameCount = frameCount;
    }
}
