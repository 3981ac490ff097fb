package model2;

/**
 * The MIN_VALUE fields mean nothing has been recorded; hasSeen starts false.
 */
public final class LastSeenState {
    public int lastIndex;
    public long lastTime;
    public boolean hasSeen;

    public LastSeenState() {
        lastIndex = Integer.MIN_VALUE;
        lastTime = Long.MIN_VALUE;
        hasSeen = false;
    }
}
