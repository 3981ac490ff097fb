/*
 * Six integer figures beside the inherited status, each to be checked against the
 * Integer.MIN_VALUE marker before it is shown or summed.
 */
package stats;

import service.ServiceResponse;

/**
 * The user's question statistics; Integer.MIN_VALUE marks a figure the server did not send.
 */
public final class QuizStatistics extends ServiceResponse {

    public int totalQuestionPoints;
    public int totalQuestionsAdded;
    public int totalQuestionReviews;
    public int userPoints;
    public int correctQuestions;
    public int incorrectQuestions;
}
