package model2;

/**
 * One reviewed question's answer. The MIN_VALUE fields mean nothing has been recorded; isCorrect
 * starts false.
 */
public final class LastSeenState {
    public int reviewRating;
    public long questionId;
    public boolean isCorrect;

    public LastSeenState() {
        reviewRating = Integer.MIN_VALUE;
        questionId = Long.MIN_VALUE;
        isCorrect = false;
    }
}
