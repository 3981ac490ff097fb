/*
 * Holds one challenge round's answers, the challenge id and bonus values, so that the same data
 * can be sent again.
 */
package challengegame;

import app.model.QuestionAnswer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The answers of one challenge round, kept so that a failed send can be retried with the same data.
 */
public final class ChallengeRequest {
    public final ArrayList<QuestionAnswer> answers;
    public final long challengeId;
    public final HashMap<String, Integer> bonus;

    /**
     * Keeps the given list and map themselves, not copies, so changes made to them later show here
     * too.
     */
    public ChallengeRequest(ArrayList<QuestionAnswer> answers, long challengeId, HashMap<String, Integer> bonus) {
        this.answers = answers;
        this.challengeId = challengeId;
        this.bonus = bonus;
    }
}
