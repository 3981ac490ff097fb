package model.stats;

import app.model.QuestionSet;

import service.ServiceResponse;

/**
 * Answer tallies, split into correct, skipped and wrong counts, and the question sent.
 */
public final class QuestionResponse extends ServiceResponse {
    public int correctCount;
    public int skippedCount;
    public int wrongCount;
    public QuestionSet question;
}
