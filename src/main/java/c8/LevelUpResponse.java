/*
 * Reports the level that a change notice says the user has reached, held as a HashtagItem.
 */
package c8;

import app.model.HashtagItem;
import service.ServiceResponse;

/** The answer to a level change notice: the level that the user has reached. */
public final class LevelUpResponse extends ServiceResponse {
    public HashtagItem level;
}
