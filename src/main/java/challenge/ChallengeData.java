/*
 * Plain data holder for one challenge game, with the ids, scores, both players, category and
 * per-question points, filled elsewhere.
 */
package challenge;

import app.model.ColoredSection;
import app.model.User;

import java.util.List;

/**
 * A challenge game as read by GameJsonParser.readChallengeData. Integer.MIN_VALUE marks points the
 * server did not send; gameResult is -1 when missing.
 */
public class ChallengeData {

    public long gameId;
    public long worldCreatorId;
    public long worldId;
    public long levelId;
    public int stars;
    public int points;
    public int userPoints;
    public int opponentPoints;
    public int gameResult;
    public long startDate;
    public User user;
    public User opponent;
    public ColoredSection category;
    /**
     * Points per question for each player, one entry per question in order.
     */
    public List<Integer> userQuestionPoints;
    public List<Integer> opponentQuestionPoints;
}
