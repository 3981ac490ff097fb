/*
 * AchievementParser fills record from the result's achievement object and leaves it null, with
 * success false, when that object is absent.
 */
package s7;

import app.model.EmptyRecord;
import service.ServiceResponse;

/** The answer to an achievement notice: the achievement that the user has won. */
public final class AchievementResponse extends ServiceResponse {
    public EmptyRecord record;
}
