/*
 * Plain counters and a median beside the inherited status; every field is zero until a parser sets
 * it, and addedMedian is the only fractional figure.
 */
package stats;

import service.ServiceResponse;

/**
 * The user's question statistics (STATISTICS), as ChallengeResponseParser reads them.
 */
public final class ChallengeStatistics extends ServiceResponse {
    public int questionReviews;
    public int questionsAccepted;
    public int questionsPending;
    public int questionsRejected;
    public int createdPoints;
    public int reviewPoints;
    public double addedMedian;
    public int pendingQuestions;
}
