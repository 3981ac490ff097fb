package model.stats;

import service.ServiceResponse;

/**
 * Answer tallies, split into correct, skipped and wrong counts.
 */
public final class QuestionResponse extends ServiceResponse {
    public int correctCount;
    public int skippedCount;
    public int wrongCount;
}
