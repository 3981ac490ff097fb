package s7;

import app.model.AchievementRecord;
import service.ServiceResponse;

/** The answer to an achievement notice: the achievement that the user has won. */
public final class AchievementResponse extends ServiceResponse {
    public AchievementRecord record;
}
